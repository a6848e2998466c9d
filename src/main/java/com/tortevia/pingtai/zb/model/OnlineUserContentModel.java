package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import java.io.Serializable;

/**
 * Reply to the online user list of a live room.
 */
public class OnlineUserContentModel extends BaseModel2 implements Serializable {

    private OnlineUserResultModel result;

    public OnlineUserResultModel getResult() {
        return result;
    }

    public void setResult(OnlineUserResultModel result) {
        this.result = result;
    }
}
