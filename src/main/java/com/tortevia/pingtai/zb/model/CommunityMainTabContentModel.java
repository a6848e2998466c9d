package com.tortevia.pingtai.zb.model;

import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.CommunityMainTabMenuModel;
import java.io.Serializable;

/**
 * Reply to the community edition's bottom tab menu request.
 */
public class CommunityMainTabContentModel extends BaseModel2 implements Serializable {

    private CommunityMainTabMenuModel result;

    public CommunityMainTabMenuModel getResult() {
        return result;
    }

    public void setResult(CommunityMainTabMenuModel result) {
        this.result = result;
    }
}
