/*
 * Wraps one OpenDoorResultModel as result on top of whatever BaseModel2 carries; the getter and
 * setter pass it through unchanged.
 */
package com.tortevia.pingtai.model;

public class OpenDoorContentModel extends BaseModel2
{
    private OpenDoorResultModel result;

    public OpenDoorResultModel getResult() {
        return result;
    }

    public void setResult(OpenDoorResultModel result) {
        this.result = result;
    }


}
