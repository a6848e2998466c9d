/*
 * Holds url, content and title Strings along with the inherited error fields.
 */
package com.tortevia.pingtai.model;

public class AccountManagerModel extends BaseModel {
     public String url;
     public String content;
     public String title;

}
