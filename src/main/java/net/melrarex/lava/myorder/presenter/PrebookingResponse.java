package net.melrarex.lava.myorder.presenter;

import java.util.ArrayList;

/**
 * The prebooking tree of url_prebook_order_data: series, their models, each model's colours and
 * each colour's order limits, price and item code.
 */
public class PrebookingResponse {
    private ArrayList<PrebookSeries> series;

    public ArrayList<PrebookSeries> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<PrebookSeries> series) {
        this.series = series;
    }

    public class PrebookSeries {
        private String seriesName;
        private ArrayList<PrebookModel> model = new ArrayList<>();

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public ArrayList<PrebookModel> getModel() {
            return model;
        }

        public void setModel(ArrayList<PrebookModel> model) {
            this.model = model;
        }

        public class PrebookModel {
            private String modelname;
            private ArrayList<PrebookColor> color = new ArrayList<>();

            public String getModelname() {
                return modelname;
            }

            public void setModelname(String modelname) {
                this.modelname = modelname;
            }

            public ArrayList<PrebookColor> getColor() {
                return color;
            }

            public void setColor(ArrayList<PrebookColor> color) {
                this.color = color;
            }

            public class PrebookColor {
                private String colorName;
                private PrebookProprty property;

                public String getColorName() {
                    return colorName;
                }

                public void setColorName(String colorName) {
                    this.colorName = colorName;
                }

                public PrebookProprty getProperty() {
                    return property;
                }

                public void setProperty(PrebookProprty property) {
                    this.property = property;
                }

                public class PrebookProprty {
                    private String min_quantity;
                    private String max_quantity;
                    private String price;
                    private String item_code;

                    public String getMin_quantity() {
                        return min_quantity;
                    }

                    public void setMin_quantity(String min_quantity) {
                        this.min_quantity = min_quantity;
                    }

                    public String getMax_quantity() {
                        return max_quantity;
                    }

                    public void setMax_quantity(String max_quantity) {
                        this.max_quantity = max_quantity;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getItem_code() {
                        return item_code;
                    }

                    public void setItem_code(String item_code) {
                        this.item_code = item_code;
                    }
                }
            }
        }
    }
}
