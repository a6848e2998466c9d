/*
 * Wraps a single NewTGResultModel as result on top of whatever BaseModel2 carries, with
 * pass-through accessors.
 */
package com.tortevia.pingtai.model;

public class NewTGContentModel extends BaseModel2
{
   private NewTGResultModel result;

   public NewTGResultModel getResult()
   {
      return result;
   }

   public void setResult(NewTGResultModel result)
   {
      this.result = result;
   }


}
