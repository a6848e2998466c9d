// Stand-in for the platform server's door and community-advert APIs: opening a face/cloud door
// (HouseApi/open_face_door), the Bluetooth door list (Login/door_list), the video-intercom channel of a door unit
// (Face_door/get_channel), the advert after opening a door (Login/open_door_notice, Login/house_adver_click) and
// the click count of the community home's adverts (HouseNew/click_count_advert).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers OpenDoorPresenter, VisualIntercomPresenter (FaceChannelBean), OpenDoorUtil (ParserUtil.getLockList)
 * and CommunityHomeFragPresenter read. Door openings and advert clicks are kept.
 */
final class DoorApi {

    /** What the door calls have done. */
    static final class Doors {
        /** Doors opened from the app: "uid:door id", oldest first. */
        final List<String> opened = new ArrayList<>();
        /** Clicks per advert id. */
        final Map<String, Integer> advertClicks = new LinkedHashMap<>();
    }

    private DoorApi() {
    }

    /** The id of a face door's device, which the app sends back to open it. */
    static String deviceId(String[] door) {
        return "FD" + door[0];
    }

    /** The serial number of a door's unit: a video-intercom unit (a4) or a face/cloud unit. */
    static String deviceSn(String[] door) {
        return ("a4".equals(door[3]) ? "DONG" : "SN") + door[0];
    }

    /** The name a Bluetooth door advertises itself under. */
    static String bluetoothId(String[] door) {
        return "LY-" + door[0];
    }

    /** DoorOpenListBean.OpenAdvert / DoorAdvBean fields of a community's door advert. */
    static Map<String, Object> advert(PlatformData d, PlatformData.Village village) {
        String[] advert = village.doorAdvert;
        return Json.obj("id", advert[0], "name", advert[1], "bg_color", advert[2], "pic", d.img("door_advert_" + advert[0]),
                "url", d.wap(advert[3]), "cat_id", "");
    }

    static Doors register(PlatformServer server, PlatformData d) {
        Doors doors = new Doors();
        server.route("HouseApi/open_face_door", r -> {
            PlatformData.User user = d.requireUser(r);
            PlatformData.Room room = null;
            for (PlatformData.Room candidate : user.rooms) {
                if (candidate.id.equals(r.str("pigcms_id"))) {
                    room = candidate;
                }
            }
            if (room == null) {
                throw new Json.ApiError(PlatformData.ERR_STATE, "请先选择您的房间");
            }
            String[] door = null;
            for (PlatformData.Village village : d.villages) {
                for (String[] candidate : village.doors) {
                    if ("face".equals(candidate[2]) && deviceId(candidate).equals(r.str("device_id"))) {
                        if (village != room.village) {
                            throw new Json.ApiError(PlatformData.ERR_STATE, "您没有该门禁的开门权限");
                        }
                        door = candidate;
                    }
                }
            }
            if (door == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "门禁设备不存在");
            }
            doors.opened.add(user.uid + ":" + door[0]);
            return "开门成功";
        });
        // OpenDoorUtil: the Bluetooth doors of the caller's communities (LockModel).
        server.route("Login/door_list", r -> {
            PlatformData.User user = d.requireUser(r);
            List<Object> locks = new ArrayList<>();
            List<PlatformData.Village> seen = new ArrayList<>();
            for (PlatformData.Room room : user.rooms) {
                if (seen.contains(room.village)) {
                    continue;
                }
                seen.add(room.village);
                for (String[] door : room.village.doors) {
                    if ("ly".equals(door[2])) {
                        locks.add(Json.obj("door_id", door[0], "door_device_id", bluetoothId(door), "door_name", door[1],
                                "door_psword", PlatformData.md5(room.village.id + door[0]).substring(0, 6),
                                "floor_name", door[1], "floor_layer", "", "open_status", 1, "open_status_txt", "可开门"));
                    }
                }
            }
            return locks;
        });
        // VisualIntercomAct: the cloud channel of the unit that is calling (device_sn of the push).
        server.route("Face_door/get_channel", r -> {
            d.requireUser(r);
            for (PlatformData.Village village : d.villages) {
                for (String[] door : village.doors) {
                    if ("face".equals(door[2]) && deviceSn(door).equals(r.str("device_sn"))) {
                        String token = PlatformData.md5(r.str("ticket") + deviceSn(door));
                        return Json.obj("approve", Json.obj("appKey", "pingtai-" + village.id, "token", token),
                                "channelNo", "1", "cloud_code", token.substring(0, 6).toUpperCase(),
                                "deviceSerial", deviceSn(door), "oauthToken", token,
                                "village_title", village.name + " " + door[1], "web_name", d.siteName);
                    }
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "设备不存在");
        });
        // OpenDoorSuccDialogFragment: the advert of the community whose door was opened (DoorAdvBean).
        server.route("Login/open_door_notice", r -> {
            d.requireUser(r);
            for (PlatformData.Village village : d.villages) {
                for (String[] door : village.doors) {
                    if (door[0].equals(r.str("door_id"))) {
                        if (village.doorAdvert == null) {
                            return Json.obj("adver_id", "", "pic", "", "url", "", "zensong_desc", "");
                        }
                        Map<String, Object> advert = advert(d, village);
                        return Json.obj("adver_id", advert.get("id"), "pic", advert.get("pic"), "url", advert.get("url"),
                                "zensong_desc", advert.get("name"));
                    }
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "门禁设备不存在");
        });
        server.route("Login/house_adver_click", r -> {
            for (PlatformData.Village village : d.villages) {
                if (village.doorAdvert != null && village.doorAdvert[0].equals(r.str("adver_id"))) {
                    doors.advertClicks.merge(r.str("adver_id"), 1, Integer::sum);
                    return "";
                }
            }
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "广告不存在");
        });
        // CommunityHomeFragment: a click on a home advert marked click_count.
        server.route("HouseNew/click_count_advert", r -> {
            PlatformData.Village village = d.village(r.str("village_id"));
            if (village == null || !CommunityApi.countsClicks(d, village, r.str("id"))) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "广告不存在");
            }
            doors.advertClicks.merge(r.str("id"), 1, Integer::sum);
            return "";
        });
        return doors;
    }
}
