// Stand-in for the Paper key-value store: books are folders under files/io.paperdb, each key one
// file holding its object serialized with Kryo, so values survive app restarts.
package io.paperdb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Paper {

    private static final String DEFAULT_BOOK = "default";
    private static File root;
    private static Kryo kryo;

    public static void init(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "io.paperdb");
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static Book book(String name) {
        if (root == null) {
            throw new IllegalStateException("Paper.init(context) must be called first");
        }
        return new Book(new File(root, encode(name)));
    }

    private static synchronized Kryo kryo() {
        if (kryo == null) {
            kryo = new Kryo();
            kryo.setRegistrationRequired(false);
            kryo.setReferences(true);
            kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        }
        return kryo;
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Book {
        private final File dir;

        Book(File dir) {
            this.dir = dir;
        }

        public <T> void write(String key, T value) {
            synchronized (Paper.class) {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IllegalStateException("Can't create book folder " + dir);
                }
                File file = new File(dir, encode(key));
                File tmp = new File(dir, file.getName() + "%tmp");
                try (Output out = new Output(new FileOutputStream(tmp))) {
                    kryo().writeClassAndObject(out, value);
                } catch (IOException e) {
                    throw new IllegalStateException("Can't write " + key, e);
                }
                if (!tmp.renameTo(file)) {
                    throw new IllegalStateException("Can't write " + key);
                }
            }
        }

        @SuppressWarnings("unchecked")
        public <T> T read(String key) {
            synchronized (Paper.class) {
                File file = new File(dir, encode(key));
                if (!file.isFile()) {
                    return null;
                }
                try (Input in = new Input(new FileInputStream(file))) {
                    return (T) kryo().readClassAndObject(in);
                } catch (IOException e) {
                    throw new IllegalStateException("Can't read " + key, e);
                }
            }
        }

        public void delete(String key) {
            synchronized (Paper.class) {
                new File(dir, encode(key)).delete();
            }
        }

        public void destroy() {
            synchronized (Paper.class) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                dir.delete();
            }
        }

        public List<String> getAllKeys() {
            synchronized (Paper.class) {
                List<String> keys = new ArrayList<>();
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (!f.getName().endsWith("%tmp")) {
                            keys.add(decode(f.getName()));
                        }
                    }
                }
                return keys;
            }
        }
    }
}
