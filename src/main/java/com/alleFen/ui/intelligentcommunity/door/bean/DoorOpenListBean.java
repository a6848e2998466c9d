/*
 * Holds the response shape for a list of doors a user can open, as plain mutable objects with no
 * behaviour beyond field access. A top-level object carries a set of boolean flags, one integer
 * count, one advert record and a list of groups; each group in turn carries a list of per-door
 * records. No method validates, converts or cross-checks values: what a setter receives is what
 * the matching getter later returns, and lists are stored and handed out by reference. There is no
 * required call order, and any field never set keeps the Java default of false, 0 or null.
 */
package com.alleFen.ui.intelligentcommunity.door.bean;

import com.alleFen.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Top-level record that adds eleven fields to whatever BaseEntity supplies, and declares no
 * constructor, so it gets the implicit no-argument one and every field starts at its default.
 */
public class DoorOpenListBean extends BaseEntity{

    /**
     * Typed as the nested DoorInfoBean, which is null until setDoor_info is called with an
     * instance.
     */
    private DoorInfoBean door_info;
    private boolean is_btn;
    /**
     * Kept separately from invalid_share_arr; nothing in this class derives it from that list's
     * size, so the two can disagree. For example, a count of 3 can sit next to an empty or null
     * list.
     */
    private int invalid_share_count;
    private boolean auto_open_door;
    private boolean auto_page_door;
    private boolean is_ly;
    private boolean is_face;
    /**
     * Despite its name this is a boolean flag, not a counter, so it holds only true or false and
     * defaults to false.
     */
    private boolean click_count;//僵尸粉一键清除按钮
    private OpenAdvert open_advert;
    /**
     * Each element is one group of doors; the list is null, not empty, until a setter runs.
     */
    private List<OpenListInfoBean> open_list_info;
    /**
     * The wildcard element type means callers can read elements only as Object and cannot add
     * anything but null without a cast.
     */
    private List<?> invalid_share_arr;


    /**
     * Returns null when no advert has been set, so callers must check before reading its fields.
     */
    public OpenAdvert getOpen_advert() {
        return open_advert;
    }

    public void setOpen_advert(OpenAdvert open_advert) {
        this.open_advert = open_advert;
    }

    /**
     * Reports the click_count flag described above; false when never set.
     */
    public boolean isClick_count() {
        return click_count;
    }

    public void setClick_count(boolean click_count) {
        this.click_count = click_count;
    }

    public DoorInfoBean getDoor_info() {
        return door_info;
    }

    public void setDoor_info(DoorInfoBean door_info) {
        this.door_info = door_info;
    }

    /**
     * The accessor name is "is" plus the field name, which produces the doubled prefix; the same
     * pattern gives isIs_ly and isIs_face.
     */
    public boolean isIs_btn() {
        return is_btn;
    }

    public void setIs_btn(boolean is_btn) {
        this.is_btn = is_btn;
    }

    /**
     * Returns 0 both when the value was set to 0 and when it was never set, so the two cases
     * cannot be told apart here.
     */
    public int getInvalid_share_count() {
        return invalid_share_count;
    }

    public void setInvalid_share_count(int invalid_share_count) {
        this.invalid_share_count = invalid_share_count;
    }

    public boolean isAuto_open_door() {
        return auto_open_door;
    }

    public void setAuto_open_door(boolean auto_open_door) {
        this.auto_open_door = auto_open_door;
    }

    public boolean isAuto_page_door() {
        return auto_page_door;
    }

    public void setAuto_page_door(boolean auto_page_door) {
        this.auto_page_door = auto_page_door;
    }

    public boolean isIs_ly() {
        return is_ly;
    }

    public void setIs_ly(boolean is_ly) {
        this.is_ly = is_ly;
    }

    public boolean isIs_face() {
        return is_face;
    }

    public void setIs_face(boolean is_face) {
        this.is_face = is_face;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<OpenListInfoBean> getOpen_list_info() {
        return open_list_info;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show up
     * through getOpen_list_info.
     */
    public void setOpen_list_info(List<OpenListInfoBean> open_list_info) {
        this.open_list_info = open_list_info;
    }

    /**
     * Same reference semantics as getOpen_list_info; the result may be null.
     */
    public List<?> getInvalid_share_arr() {
        return invalid_share_arr;
    }

    public void setInvalid_share_arr(List<?> invalid_share_arr) {
        this.invalid_share_arr = invalid_share_arr;
    }

    public static class DoorInfoBean {

    }

    /**
     * Static nested class, so it can be created without an enclosing DoorOpenListBean instance.
     * All six fields are Strings, including the id values and the colour, and none is parsed or
     * checked here.
     */
    public static class OpenAdvert {

        private String id;
        private String name;
        /**
         * Stored as raw text; any conversion to a colour value happens outside this class.
         */
        private String bg_color;
        private String pic;
        /**
         * Kept as an unvalidated String, so a malformed or empty value is stored and returned
         * unchanged.
         */
        private String url;
        /**
         * A String rather than a number, so comparisons against it are text comparisons.
         */
        private String cat_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }
    }

    /**
     * One group in the open list: a name, an address, an id, tip text, two booleans, a door count
     * and the doors themselves.
     */
    public static class OpenListInfoBean {

        private String village_name;
        private String village_address;
        /**
         * Set independently of door_list; nothing here checks that a matching door exists in the
         * list.
         */
        private boolean have_village_door;
        private String tip_info;
        /**
         * Like have_village_door, it is not derived from door_list, so it can be true while the
         * list is null or empty.
         */
        private boolean have_floor_door;
        /**
         * DoorListBean declares its own village_id; nothing in either class forces the two values
         * to match.
         */
        private String village_id;
        /**
         * An int, independent of door_list; door_num of 2 can coexist with a list holding five
         * entries, and it reads 0 when never set.
         */
        private int door_num;
        /**
         * Null until setDoor_list runs; callers iterating it must guard against null.
         */
        private List<DoorListBean> door_list;

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        public String getVillage_address() {
            return village_address;
        }

        public void setVillage_address(String village_address) {
            this.village_address = village_address;
        }

        public boolean isHave_village_door() {
            return have_village_door;
        }

        public void setHave_village_door(boolean have_village_door) {
            this.have_village_door = have_village_door;
        }

        public String getTip_info() {
            return tip_info;
        }

        public void setTip_info(String tip_info) {
            this.tip_info = tip_info;
        }

        public boolean isHave_floor_door() {
            return have_floor_door;
        }

        public void setHave_floor_door(boolean have_floor_door) {
            this.have_floor_door = have_floor_door;
        }

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        public int getDoor_num() {
            return door_num;
        }

        public void setDoor_num(int door_num) {
            this.door_num = door_num;
        }

        /**
         * Returns the live list, so edits through it affect this group directly.
         */
        public List<DoorListBean> getDoor_list() {
            return door_list;
        }

        public void setDoor_list(List<DoorListBean> door_list) {
            this.door_list = door_list;
        }

        /**
         * Nested two levels deep, so outside code names it as
         * DoorOpenListBean.OpenListInfoBean.DoorListBean. Almost every field is a String; only
         * door_type, door_user_type and open_status are ints, and isSelect is a boolean.
         */
        public static class DoorListBean {

            private String door_id;
            private String village_id;
            private String door_device_id;
            private String door_name;
            /**
             * Stored and returned as plain text, with no transformation in either accessor.
             */
            private String door_psword;
            /**
             * Both this and door_characteristic_uuid are kept as Strings; no parsing into a UUID
             * type happens here, so a malformed value passes through unchanged.
             */
            private String door_service_uuid;
            private String door_characteristic_uuid;
            /**
             * Held as text, as is all_status; any numeric or enumerated meaning has to be read
             * from the string by the caller.
             */
            private String door_status;
            private String all_status;
            private String floor_id;
            private String add_time;
            private String last_time;
            private String last_open_time;
            /**
             * Longitude and latitude are Strings, so arithmetic on them needs parsing first, and a
             * null or empty value must be handled before that.
             */
            private String lng;
            private String lat;
            private String open_time;
            private String public_area_id;
            private String pigcms_id;
            private String key_type;
            private String floor_name;
            private String floor_layer;
            /**
             * An int defaulting to 0, so an unset value reads the same as an explicit 0.
             */
            private int door_type;
            private int door_user_type;
            private String door_end_time;
            /**
             * Paired with open_status_txt, but the two are set separately and nothing keeps the
             * number and the text consistent.
             */
            private int open_status;
            private String open_status_txt;
            private String device_id;
            private String device_name;
            private String device_type;
            private String device_alive;
            private String device_score;
            private String device_sn;
            private String device_status;
            private String device_direction;
            private String device_info;
            private String device_ip;
            private String sdk_version;
            /**
             * The usage and size fields from here through disk_free_size are all Strings, so no
             * unit or numeric range is fixed by this class.
             */
            private String cpu_usage;
            private String memory_size;
            private String memory_usage;
            private String disk_usage;
            private String disk_size;
            private String disk_free_size;
            private String login_time;
            private String notify_time;
            private String a2_face_door_doorkeeperId;
            private String a3_device_id;
            private String a3_userId;
            private String a3_deviceType;
            private String a3_info;
            private String ai_device_sn;
            private String cloud_device_id;
            private String cloud_device_model;
            private String cloud_group_id;
            private String cloud_code;
            private String cloud_device_name;
            private String cloud_is_encrypt;
            private String is_del;
            /**
             * The only camel-case field, and the only boolean in this class. It starts false for
             * every new instance.
             */
            private boolean isSelect;
            private String talk_type;

            /**
             * Because the accessors are isSelect and setSelect, JavaBeans naming derives the
             * property name "select". Every other field's property name equals its field name.
             */
            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The parameter is named select, so the assignment needs no this qualifier to reach
             * the field isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getTalk_type() {
                return talk_type;
            }

            public void setTalk_type(String talk_type) {
                this.talk_type = talk_type;
            }

            public String getDoor_id() {
                return door_id;
            }

            public void setDoor_id(String door_id) {
                this.door_id = door_id;
            }

            public String getVillage_id() {
                return village_id;
            }

            public void setVillage_id(String village_id) {
                this.village_id = village_id;
            }

            public String getDoor_device_id() {
                return door_device_id;
            }

            public void setDoor_device_id(String door_device_id) {
                this.door_device_id = door_device_id;
            }

            public String getDoor_name() {
                return door_name;
            }

            public void setDoor_name(String door_name) {
                this.door_name = door_name;
            }

            /**
             * Returns the stored text exactly as set, including null.
             */
            public String getDoor_psword() {
                return door_psword;
            }

            public void setDoor_psword(String door_psword) {
                this.door_psword = door_psword;
            }

            public String getDoor_service_uuid() {
                return door_service_uuid;
            }

            public void setDoor_service_uuid(String door_service_uuid) {
                this.door_service_uuid = door_service_uuid;
            }

            public String getDoor_characteristic_uuid() {
                return door_characteristic_uuid;
            }

            public void setDoor_characteristic_uuid(String door_characteristic_uuid) {
                this.door_characteristic_uuid = door_characteristic_uuid;
            }

            public String getDoor_status() {
                return door_status;
            }

            public void setDoor_status(String door_status) {
                this.door_status = door_status;
            }

            public String getAll_status() {
                return all_status;
            }

            public void setAll_status(String all_status) {
                this.all_status = all_status;
            }

            public String getFloor_id() {
                return floor_id;
            }

            public void setFloor_id(String floor_id) {
                this.floor_id = floor_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getLast_open_time() {
                return last_open_time;
            }

            public void setLast_open_time(String last_open_time) {
                this.last_open_time = last_open_time;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getOpen_time() {
                return open_time;
            }

            public void setOpen_time(String open_time) {
                this.open_time = open_time;
            }

            public String getPublic_area_id() {
                return public_area_id;
            }

            public void setPublic_area_id(String public_area_id) {
                this.public_area_id = public_area_id;
            }

            public String getPigcms_id() {
                return pigcms_id;
            }

            public void setPigcms_id(String pigcms_id) {
                this.pigcms_id = pigcms_id;
            }

            public String getKey_type() {
                return key_type;
            }

            public void setKey_type(String key_type) {
                this.key_type = key_type;
            }

            public String getFloor_name() {
                return floor_name;
            }

            public void setFloor_name(String floor_name) {
                this.floor_name = floor_name;
            }

            public String getFloor_layer() {
                return floor_layer;
            }

            public void setFloor_layer(String floor_layer) {
                this.floor_layer = floor_layer;
            }

            /**
             * Returns 0 when unset; see door_type above.
             */
            public int getDoor_type() {
                return door_type;
            }

            public void setDoor_type(int door_type) {
                this.door_type = door_type;
            }

            public int getDoor_user_type() {
                return door_user_type;
            }

            public void setDoor_user_type(int door_user_type) {
                this.door_user_type = door_user_type;
            }

            public String getDoor_end_time() {
                return door_end_time;
            }

            public void setDoor_end_time(String door_end_time) {
                this.door_end_time = door_end_time;
            }

            /**
             * Any int is accepted by the setter below; no range is enforced.
             */
            public int getOpen_status() {
                return open_status;
            }

            public void setOpen_status(int open_status) {
                this.open_status = open_status;
            }

            public String getOpen_status_txt() {
                return open_status_txt;
            }

            public void setOpen_status_txt(String open_status_txt) {
                this.open_status_txt = open_status_txt;
            }

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public String getDevice_type() {
                return device_type;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public String getDevice_alive() {
                return device_alive;
            }

            public void setDevice_alive(String device_alive) {
                this.device_alive = device_alive;
            }

            public String getDevice_score() {
                return device_score;
            }

            public void setDevice_score(String device_score) {
                this.device_score = device_score;
            }

            public String getDevice_sn() {
                return device_sn;
            }

            public void setDevice_sn(String device_sn) {
                this.device_sn = device_sn;
            }

            public String getDevice_status() {
                return device_status;
            }

            public void setDevice_status(String device_status) {
                this.device_status = device_status;
            }

            public String getDevice_direction() {
                return device_direction;
            }

            public void setDevice_direction(String device_direction) {
                this.device_direction = device_direction;
            }

            public String getDevice_info() {
                return device_info;
            }

            public void setDevice_info(String device_info) {
                this.device_info = device_info;
            }

            public String getDevice_ip() {
                return device_ip;
            }

            public void setDevice_ip(String device_ip) {
                this.device_ip = device_ip;
            }

            public String getSdk_version() {
                return sdk_version;
            }

            public void setSdk_version(String sdk_version) {
                this.sdk_version = sdk_version;
            }

            public String getCpu_usage() {
                return cpu_usage;
            }

            public void setCpu_usage(String cpu_usage) {
                this.cpu_usage = cpu_usage;
            }

            public String getMemory_size() {
                return memory_size;
            }

            public void setMemory_size(String memory_size) {
                this.memory_size = memory_size;
            }

            public String getMemory_usage() {
                return memory_usage;
            }

            public void setMemory_usage(String memory_usage) {
                this.memory_usage = memory_usage;
            }

            public String getDisk_usage() {
                return disk_usage;
            }

            public void setDisk_usage(String disk_usage) {
                this.disk_usage = disk_usage;
            }

            public String getDisk_size() {
                return disk_size;
            }

            public void setDisk_size(String disk_size) {
                this.disk_size = disk_size;
            }

            public String getDisk_free_size() {
                return disk_free_size;
            }

            public void setDisk_free_size(String disk_free_size) {
                this.disk_free_size = disk_free_size;
            }

            public String getLogin_time() {
                return login_time;
            }

            public void setLogin_time(String login_time) {
                this.login_time = login_time;
            }

            public String getNotify_time() {
                return notify_time;
            }

            public void setNotify_time(String notify_time) {
                this.notify_time = notify_time;
            }

            public String getA2_face_door_doorkeeperId() {
                return a2_face_door_doorkeeperId;
            }

            public void setA2_face_door_doorkeeperId(String a2_face_door_doorkeeperId) {
                this.a2_face_door_doorkeeperId = a2_face_door_doorkeeperId;
            }

            /**
             * Its position after the a2 accessors has no effect; accessor order in a class does
             * not matter to callers.
             */
            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            /**
             * The a3_ fields are independent Strings; setting one does not touch the others.
             */
            public String getA3_device_id() {
                return a3_device_id;
            }

            public void setA3_device_id(String a3_device_id) {
                this.a3_device_id = a3_device_id;
            }

            public String getA3_userId() {
                return a3_userId;
            }

            public void setA3_userId(String a3_userId) {
                this.a3_userId = a3_userId;
            }

            public String getA3_deviceType() {
                return a3_deviceType;
            }

            public void setA3_deviceType(String a3_deviceType) {
                this.a3_deviceType = a3_deviceType;
            }

            public String getA3_info() {
                return a3_info;
            }

            public void setA3_info(String a3_info) {
                this.a3_info = a3_info;
            }

            public String getAi_device_sn() {
                return ai_device_sn;
            }

            public void setAi_device_sn(String ai_device_sn) {
                this.ai_device_sn = ai_device_sn;
            }

            public String getCloud_device_id() {
                return cloud_device_id;
            }

            public void setCloud_device_id(String cloud_device_id) {
                this.cloud_device_id = cloud_device_id;
            }

            public String getCloud_device_model() {
                return cloud_device_model;
            }

            public void setCloud_device_model(String cloud_device_model) {
                this.cloud_device_model = cloud_device_model;
            }

            public String getCloud_group_id() {
                return cloud_group_id;
            }

            public void setCloud_group_id(String cloud_group_id) {
                this.cloud_group_id = cloud_group_id;
            }

            public String getCloud_code() {
                return cloud_code;
            }

            public void setCloud_code(String cloud_code) {
                this.cloud_code = cloud_code;
            }

            public String getCloud_device_name() {
                return cloud_device_name;
            }

            public void setCloud_device_name(String cloud_device_name) {
                this.cloud_device_name = cloud_device_name;
            }

            /**
             * A String, not a boolean, so a flag-like value must be interpreted from its text by
             * whoever reads it.
             */
            public String getCloud_is_encrypt() {
                return cloud_is_encrypt;
            }

            public void setCloud_is_encrypt(String cloud_is_encrypt) {
                this.cloud_is_encrypt = cloud_is_encrypt;
            }

            /**
             * Also a String rather than a boolean; the class attaches no meaning to any particular
             * value.
             */
            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }
        }
    }
}
