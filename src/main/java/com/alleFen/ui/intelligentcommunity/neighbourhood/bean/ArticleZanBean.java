package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

import java.io.Serializable;

/**
 * Reply to liking an article: the like record.
 */
public class ArticleZanBean implements Serializable {

    private AriclePraiseBean aricle_praise;

    public AriclePraiseBean getAricle_praise() {
        return aricle_praise;
    }

    public void setAricle_praise(AriclePraiseBean aricle_praise) {
        this.aricle_praise = aricle_praise;
    }

    /**
     * The like record: its id, the article and the user who liked.
     */
    public static class AriclePraiseBean implements Serializable {

        private String id;
        private String aricle_id;
        private UidBean uid;

        /**
         * The user who liked.
         */
        public static class UidBean extends NeighbourBean.UidBean {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAricle_id() {
            return aricle_id;
        }

        public void setAricle_id(String aricle_id) {
            this.aricle_id = aricle_id;
        }

        public UidBean getUid() {
            return uid;
        }

        public void setUid(UidBean uid) {
            this.uid = uid;
        }
    }
}
