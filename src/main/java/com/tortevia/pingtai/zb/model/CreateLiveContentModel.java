package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to creating a live room.
 */
public class CreateLiveContentModel extends BaseModel2 implements Serializable {

    private CreateLiveResultModel result;

    public CreateLiveResultModel getResult() {
        return result;
    }

    public void setResult(CreateLiveResultModel result) {
        this.result = result;
    }
}
