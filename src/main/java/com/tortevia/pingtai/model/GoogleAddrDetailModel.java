package com.tortevia.pingtai.model;

import java.io.Serializable;

/**
 * Google place details response.
 */
public class GoogleAddrDetailModel implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String name;
        private String formatted_address;
        private GoogleAddrLatlng.GeometryBean geometry;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public GoogleAddrLatlng.GeometryBean getGeometry() {
            return geometry;
        }

        public void setGeometry(GoogleAddrLatlng.GeometryBean geometry) {
            this.geometry = geometry;
        }
    }
}
