/*
 * Gathers the parts of one store page into one object: the current store, its buttons, group,
 * meal-recommendation, appointment, review and guess lists, plus counts and headings. Every field
 * has a plain getter and setter, and each list is kept by reference, null until set.
 */
package com.tortevia.pingtai.model;

import java.util.List;

public class StoreResultModle {
    private NowStoreModel now_store;

    /**
     * Button order is whatever the list held when set; this class does not sort it.
     */
    private List<SBtnModel> btn_arr;

    private List<SGroupModel> store_group_list;

    /**
     * Heading text kept beside store_group_list; setting either leaves the other untouched.
     */
    private String store_group_list_name;


    private List<ZPCModel> store_meal_recommend_list;
    /**
     * Stored as given with no format check.
     */
    private String store_meal_recommend_url;
    /**
     * reply_count is stored on its own and is not the size of reply_list; the two may differ and
     * nothing here reconciles them.
     */
    private int reply_count;
    private List<PJNewModel> reply_list;
    /**
     * Same pairing as store_group_list_name, for the appointment list.
     */
    private String store_appoint_list_name;
    private List<AppointModel> store_appoint_list;
    /**
     * Plain int, 0 when never set.
     */
    private int mer_store_count;
    /**
     * Nested list, null until setGuess_list runs; callers iterating it must check for null.
     */
    private List<NewCaiNiModel> guess_list;

    public List<NewCaiNiModel> getGuess_list() {
        return guess_list;
    }

    public void setGuess_list(List<NewCaiNiModel> guess_list) {
        this.guess_list = guess_list;
    }

    public String getStore_meal_recommend_url() {
        return store_meal_recommend_url;
    }

    public void setStore_meal_recommend_url(String store_meal_recommend_url) {
        this.store_meal_recommend_url = store_meal_recommend_url;
    }

    public int getMer_store_count() {
        return mer_store_count;
    }

    public void setMer_store_count(int mer_store_count) {
        this.mer_store_count = mer_store_count;
    }

    public List<PJNewModel> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<PJNewModel> reply_list) {
        this.reply_list = reply_list;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public List<ZPCModel> getStore_meal_recommend_list() {
        return store_meal_recommend_list;
    }

    public void setStore_meal_recommend_list(List<ZPCModel> store_meal_recommend_list) {
        this.store_meal_recommend_list = store_meal_recommend_list;
    }

    public String getStore_group_list_name() {
        return store_group_list_name;
    }

    public void setStore_group_list_name(String store_group_list_name) {
        this.store_group_list_name = store_group_list_name;
    }

    public List<SGroupModel> getStore_group_list() {
        return store_group_list;
    }

    public void setStore_group_list(List<SGroupModel> store_group_list) {
        this.store_group_list = store_group_list;
    }

    public List<SBtnModel> getBtn_arr() {
        return btn_arr;
    }

    public void setBtn_arr(List<SBtnModel> btn_arr) {
        this.btn_arr = btn_arr;
    }

    /**
     * Returns null when setNow_store has never run.
     */
    public NowStoreModel getNow_store() {
        return now_store;
    }

    public void setNow_store(NowStoreModel now_store) {
        this.now_store = now_store;
    }

    public String getStore_appoint_list_name() {
        return store_appoint_list_name;
    }

    public void setStore_appoint_list_name(String store_appoint_list_name) {
        this.store_appoint_list_name = store_appoint_list_name;
    }

    public List<AppointModel> getStore_appoint_list() {
        return store_appoint_list;
    }

    public void setStore_appoint_list(List<AppointModel> store_appoint_list) {
        this.store_appoint_list = store_appoint_list;
    }
}
