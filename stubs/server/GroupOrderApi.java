// Stand-in for the platform server's group-order (多人拼单/分袋) APIs: Cart/initSpellPackage, Cart/addNew, Shop/ajaxAll,
// Shop/delCart, Shop/saveCart and the carts of the orderers (Cart/addSpellProduct, Cart/spellDetail,
// Cart/clearSpellProduct).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A shared cart (cartid) of one shop, opened by a user, holds orderers by index ("1" is the user who opened it, with
 * the goods of that shop the user's own cart held then); each orderer has a cart of its own, keyed like the user's
 * cart. The answers SubpackageActivity (AddSubPackageContentModle, SubPackagePoolingContentModel, BaseModel2) and the
 * shop page in orderer mode (ServiceContentModel) read. A locked cart takes no goods and no orderers until unlocked.
 */
final class GroupOrderApi {
    private GroupOrderApi() {
    }

    /** One shared cart. */
    static final class GroupCart {
        final String id;
        final PlatformData.User owner;
        final PlatformData.Shop shop;
        final Map<String, Orderer> orderers = new LinkedHashMap<>();
        boolean locked;
        int lastIndex;

        GroupCart(String id, PlatformData.User owner, PlatformData.Shop shop) {
            this.id = id;
            this.owner = owner;
            this.shop = shop;
        }

        Orderer add(String name) {
            String index = String.valueOf(++lastIndex);
            Orderer orderer = new Orderer(index, name);
            orderers.put(index, orderer);
            return orderer;
        }
    }

    /** One orderer of a shared cart: added in the app (from 0) by the user who opened it. */
    static final class Orderer {
        final String index;
        final String name;
        final Map<String, PlatformData.CartLine> cart = new LinkedHashMap<>();

        Orderer(String index, String name) {
            this.index = index;
            this.name = name;
        }
    }

    static void register(PlatformServer server, PlatformData d) {
        // A new shared cart of the shop; its first orderer is the user, with the user's goods of that shop.
        server.route("Cart/initSpellPackage", r -> {
            PlatformData.User user = d.requireUser(r);
            PlatformData.Shop shop = ShopPageApi.shop(d, r);
            GroupCart group = new GroupCart(String.valueOf(7001 + d.groupCarts.size()), user, shop);
            Orderer first = group.add(user.nickname);
            for (PlatformData.CartLine line : user.cart.values()) {
                if (line.goods.shop == shop) {
                    first.cart.put(line.uid, new PlatformData.CartLine(line.uid, line.goods, line.specText, line.count));
                }
            }
            d.groupCarts.put(group.id, group);
            return Json.obj("cartid", group.id, "share_url", d.wap("c=Shop&a=spell&cartid=" + group.id),
                    "index", first.index);
        });
        server.route("Cart/addNew", r -> {
            GroupCart group = open(d, r);
            Orderer orderer = group.add("订购人" + (group.lastIndex + 1));
            return Json.obj("index", orderer.index);
        });
        // The polling of the shared cart's screen: its shop, every orderer with the goods taken, and the totals.
        server.route("Shop/ajaxAll", r -> {
            GroupCart group = group(d, r);
            List<Object> orderers = new ArrayList<>();
            double total = 0;
            for (Orderer orderer : group.orderers.values()) {
                List<Object> goods = new ArrayList<>();
                for (PlatformData.CartLine line : orderer.cart.values()) {
                    double amount = ShopPageApi.linePrice(d, line) * line.count;
                    total += amount;
                    goods.add(Json.obj("productName", line.specText.isEmpty() ? line.goods.name
                            : line.goods.name + "(" + line.specText + ")", "productPrice", PlatformData.money(amount),
                            "count", line.count));
                }
                orderers.add(Json.obj("index", orderer.index, "name", orderer.name, "avatar", "", "from", 0,
                        "data", goods));
            }
            return Json.obj("store", Json.obj("name", group.shop.name, "images", d.img("shop_" + group.shop.id)),
                    "data", orderers, "totalPack", 0, "totalPrice", Math.round(total * 100) / 100.0);
        });
        server.route("Shop/delCart", r -> {
            GroupCart group = open(d, r);
            if (group.orderers.remove(r.str("index")) == null) {
                throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订购人不存在");
            }
            return Json.obj("index", r.str("index"));
        });
        // status 1 locks the cart for checkout, 0 unlocks it.
        server.route("Shop/saveCart", r -> {
            GroupCart group = group(d, r);
            group.locked = "1".equals(r.str("status"));
            return Json.obj("cartid", group.id, "status", group.locked ? 1 : 0);
        });
        server.route("Cart/addSpellProduct", r -> {
            Orderer orderer = orderer(d, r, open(d, r));
            return ShopPageApi.add(d, r, orderer.cart);
        });
        server.route("Cart/spellDetail", r -> ShopPageApi.storeCart(d, ShopPageApi.shop(d, r), orderer(d, r, group(d, r)).cart));
        // With an index: empties that orderer's cart; without: the shared cart is given up.
        server.route("Cart/clearSpellProduct", r -> {
            GroupCart group = group(d, r);
            if (!r.has("index")) {
                d.groupCarts.remove(group.id);
                return Json.obj("cartid", group.id);
            }
            Orderer orderer = orderer(d, r, group);
            orderer.cart.clear();
            return ShopPageApi.storeCart(d, group.shop, orderer.cart);
        });
    }

    /** The shared cart a call names (cartid), which must be of the caller. */
    static GroupCart group(PlatformData d, Request r) throws Json.ApiError {
        PlatformData.User user = d.requireUser(r);
        GroupCart group = d.groupCarts.get(r.str("cartid"));
        if (group == null || group.owner != user) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "拼单不存在或已取消");
        }
        return group;
    }

    /** The same, for a call that changes what it holds: it must not be locked. */
    private static GroupCart open(PlatformData d, Request r) throws Json.ApiError {
        GroupCart group = group(d, r);
        if (group.locked) {
            throw new Json.ApiError(PlatformData.ERR_STATE, "购物车已锁定，请先解锁");
        }
        return group;
    }

    private static Orderer orderer(PlatformData d, Request r, GroupCart group) throws Json.ApiError {
        Orderer orderer = group.orderers.get(r.str("index"));
        if (orderer == null) {
            throw new Json.ApiError(PlatformData.ERR_NOT_FOUND, "订购人不存在");
        }
        return orderer;
    }
}
