package net.talrolor.commonutils.common;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one Jackson mapper the app shares. Properties the DTOs don't declare are skipped, so a
 * server may send more than a DTO reads. Settings a caller changes on it stay for every user.
 */
public final class JacksonUtils {

    public static final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonUtils() {
    }

    public static ObjectMapper getObjectMapperPropertyInstance() {
        return objectMapper;
    }
}
