package com.tortevia.pingtai.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the mall list request.
 */
public class NewMallListContentModel extends BaseModel2 {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private List<NewGoodModel> data;

        public List<NewGoodModel> getData() {
            return data;
        }

        public void setData(List<NewGoodModel> data) {
            this.data = data;
        }
    }
}
