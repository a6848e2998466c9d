/*
 * Wraps a list of PJNewModel entries as result over BaseModel2; the list reference passes through
 * unchanged.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class PJContentModel extends BaseModel2
{
   private List<PJNewModel> result;

   public List<PJNewModel> getResult()
   {
      return result;
   }

   public void setResult(List<PJNewModel> result)
   {
      this.result = result;
   }

}
