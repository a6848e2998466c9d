package com.tortevia.pingtai.model;

/**
 * A sub category of the store list filter: the same fields as CategorySonModel.
 */
public class MealCategorySonModel extends CategorySonModel {
}
