package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Google place autocomplete response.
 */
public class GoogleAddr implements Serializable {

    private List<PredictionsBean> predictions;

    public List<PredictionsBean> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<PredictionsBean> predictions) {
        this.predictions = predictions;
    }

    public static class PredictionsBean implements Serializable {
        private String description;
        private String place_id;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }
    }
}
