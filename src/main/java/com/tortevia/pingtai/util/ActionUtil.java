package com.tortevia.pingtai.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.GetWeiXinPayCodeModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The asynchronous front of DataUtil. A screen starts a request (Xxx(args)) and then sets the
 * callback for it (setXxx(callback)); the request runs on a worker thread and its result is
 * delivered on the main thread, to the callback set at that moment. One callback is kept per kind
 * of answer, so the latest screen to ask gets the answer.
 */
public class ActionUtil {
    private static final String TAG = "ActionUtil";
    private static ActionUtil instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InterFaces.ILangPackge iLangPackge;
    private InterFaces.getCityList cityList;
    private InterFaces.interGetValidCode getValidCode;
    private InterFaces.intercheckValidCodeForgetPsw validCodeForgetPsw;
    private InterFaces.interLogin login;
    private InterFaces.interBindPhone bindPhone;
    private InterFaces.IThirdLogin thirdLogin;
    private InterFaces.interGetList getList;
    private InterFaces.interGetAddressByLocation addressByLocation;
    private InterFaces.interWeiXinPaySuccessDo weiXinPaySuccessDo;
    private InterFaces.interCheckWeiXinPay checkWeiXinPay;
    private InterFaces.interStringReturn stringReturn;
    private InterFaces.interGetAreaList getAreaList;
    private InterFaces.interGetMinePage getminepage;
    private InterFaces.getShouYeAllInfos allInfos;
    private InterFaces.interSparseArray sparseArray;
    private InterFaces.interWeiXinLogin weiXinLogin;

    /** The answer of the one-tap (JVerification) login. */
    public interface JVerifyLoginCallback {
        void success(UserModel model);

        void failed();
    }

    private ActionUtil() {
    }

    public static synchronized ActionUtil getInstance() {
        if (instance == null) {
            instance = new ActionUtil();
        }
        return instance;
    }

    private interface Job<T> {
        T run();
    }

    private interface Delivery<T> {
        void deliver(T result);
    }

    /** Runs job off the main thread and hands its result (null when it threw) to delivery on the main thread. */
    private <T> void request(final Job<T> job, final Delivery<T> delivery) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = job.run();
                } catch (Exception e) {
                    Log.e(TAG, "request failed", e);
                }
                final T answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delivery.deliver(answer);
                    }
                });
            }
        });
    }

    private static DataUtil data() {
        return DataUtil.getInstance();
    }

    private static boolean isOk(BaseModel model) {
        return model != null && "0".equals(model.errorCode);
    }

    private static String messageOf(BaseModel model) {
        if (model == null || TextUtils.isEmpty(model.errorMsg)) {
            return SHTApp.getForeign("网络异常");
        }
        return model.errorMsg;
    }

    // ---- language package

    public void setiLangPackge(InterFaces.ILangPackge callback) {
        this.iLangPackge = callback;
    }

    public void getLangPackage() {
        request(new Job<Map>() {
            public Map run() {
                return data().getLangPackage();
            }
        }, new Delivery<Map>() {
            public void deliver(Map map) {
                if (iLangPackge == null) {
                    return;
                }
                if (map != null) {
                    iLangPackge.success(map);
                } else {
                    iLangPackge.faild();
                }
            }
        });
    }

    // ---- cities

    public void setCityList(InterFaces.getCityList callback) {
        this.cityList = callback;
    }

    public void getCityList(final boolean isNotArea) {
        request(new Job<Map>() {
            public Map run() {
                return data().getCityList(isNotArea);
            }
        }, new Delivery<Map>() {
            public void deliver(Map map) {
                if (cityList == null) {
                    return;
                }
                if (map != null) {
                    cityList.success(map);
                } else {
                    cityList.faild();
                }
            }
        });
    }

    // ---- verification codes, name, phone

    public void setGetValidCode(InterFaces.interGetValidCode callback) {
        this.getValidCode = callback;
    }

    private final Delivery<BaseModel> validCodeDelivery = new Delivery<BaseModel>() {
        public void deliver(BaseModel model) {
            if (getValidCode == null) {
                return;
            }
            if (isOk(model)) {
                getValidCode.success();
            } else {
                getValidCode.faild(messageOf(model));
            }
        }
    };

    public void GetVaildCode(final String phone, final String type) {
        request(new Job<BaseModel>() {
            public BaseModel run() {
                return data().GetVaildCode(phone, type);
            }
        }, validCodeDelivery);
    }

    public void GetVaildCodeNew(final String phone, final String type, final String countryType) {
        request(new Job<BaseModel>() {
            public BaseModel run() {
                return data().GetVaildCodeNew(phone, type, countryType);
            }
        }, validCodeDelivery);
    }

    public void ModifyName(final String nickname) {
        request(new Job<BaseModel>() {
            public BaseModel run() {
                return data().ModifyName(nickname);
            }
        }, validCodeDelivery);
    }

    public void setValidCodeForgetPsw(InterFaces.intercheckValidCodeForgetPsw callback) {
        this.validCodeForgetPsw = callback;
    }

    public void checkVaildCode(final String phone, final String code, final String type) {
        request(new Job<String>() {
            public String run() {
                return data().checkVaildCode(phone, code, type);
            }
        }, new Delivery<String>() {
            public void deliver(String result) {
                if (validCodeForgetPsw == null) {
                    return;
                }
                if ("OK".equals(result)) {
                    validCodeForgetPsw.success();
                } else {
                    validCodeForgetPsw.faild();
                }
            }
        });
    }

    public void setBindPhone(InterFaces.interBindPhone callback) {
        this.bindPhone = callback;
    }

    public void modifyPhone(final String phone, final String passwd, final String code, final String type) {
        request(new Job<BaseModel>() {
            public BaseModel run() {
                return data().modifyPhone(phone, passwd, code, type);
            }
        }, new Delivery<BaseModel>() {
            public void deliver(BaseModel model) {
                if (bindPhone == null) {
                    return;
                }
                if (isOk(model)) {
                    bindPhone.success();
                } else {
                    bindPhone.faild(messageOf(model));
                }
            }
        });
    }

    // ---- login

    public void setLogin(InterFaces.interLogin callback) {
        this.login = callback;
    }

    /** A successful login is stored (SHTApp.storeUser) before the callback hears of it. */
    public void getLogin(final String phone, final String passwdCode, final String ticket,
                         final boolean isLoginForPasswd, final String spreadCode) {
        request(new Job<UserModel>() {
            public UserModel run() {
                return data().getLogin(phone, passwdCode, ticket, isLoginForPasswd, spreadCode);
            }
        }, new Delivery<UserModel>() {
            public void deliver(UserModel model) {
                if (isOk(model) && !TextUtils.isEmpty(model.ticket)) {
                    SHTApp.storeUser(model);
                    if (login != null) {
                        login.success();
                    }
                } else if (login != null) {
                    login.faild(messageOf(model));
                }
            }
        });
    }

    public void setThirdLogin(InterFaces.IThirdLogin callback) {
        this.thirdLogin = callback;
    }

    /** The callback gets the server's answer whatever its code (1001 = phone to bind). */
    public void thirdLogin(final String platform, final String openId, final String unionId, final String token,
                           final String nick, final String icon, final String phone, final String code,
                           final String passwd) {
        request(new Job<UserModel>() {
            public UserModel run() {
                return data().thirdLogin(platform, openId, unionId, token, nick, icon, phone, code, passwd);
            }
        }, new Delivery<UserModel>() {
            public void deliver(UserModel model) {
                if (thirdLogin == null) {
                    return;
                }
                if (model != null && model.errorCode != null) {
                    thirdLogin.success(model);
                } else {
                    thirdLogin.faild();
                }
            }
        });
    }

    public void jVerifyLogin(final String loginToken, final JVerifyLoginCallback callback) {
        request(new Job<UserModel>() {
            public UserModel run() {
                return data().jVerifyLogin(loginToken);
            }
        }, new Delivery<UserModel>() {
            public void deliver(UserModel model) {
                if (callback == null) {
                    return;
                }
                if (isOk(model) && !TextUtils.isEmpty(model.ticket)) {
                    callback.success(model);
                } else {
                    callback.failed();
                }
            }
        });
    }

    public void setWeiXinLogin(InterFaces.interWeiXinLogin callback) {
        this.weiXinLogin = callback;
    }

    /** Trades a WeChat authorization code for the WeChat user's profile. */
    public void getAccess_token(final String code) {
        request(new Job<WeiXinUserInfoModel>() {
            public WeiXinUserInfoModel run() {
                return data().getAccess_token(code);
            }
        }, new Delivery<WeiXinUserInfoModel>() {
            public void deliver(WeiXinUserInfoModel model) {
                if (weiXinLogin == null) {
                    return;
                }
                if (model != null) {
                    weiXinLogin.success(model);
                } else {
                    weiXinLogin.faild();
                }
            }
        });
    }

    // ---- lists

    public void setGetList(InterFaces.interGetList callback) {
        this.getList = callback;
    }

    public void getAccountManagerInfos() {
        request(new Job<List>() {
            public List run() {
                return data().getAccountManagerInfos();
            }
        }, new Delivery<List>() {
            public void deliver(List list) {
                if (getList == null) {
                    return;
                }
                if (list != null) {
                    getList.success(list);
                } else {
                    getList.faild();
                }
            }
        });
    }

    public void setAddressByLocation(InterFaces.interGetAddressByLocation callback) {
        this.addressByLocation = callback;
    }

    public void getAllAddressByLocation(final String location) {
        request(new Job<List>() {
            public List run() {
                return data().getAllAddressByLocation(location);
            }
        }, new Delivery<List>() {
            public void deliver(List list) {
                if (addressByLocation == null) {
                    return;
                }
                if (list != null) {
                    addressByLocation.success(list);
                } else {
                    addressByLocation.faild();
                }
            }
        });
    }

    public void setGetAreaList(InterFaces.interGetAreaList callback) {
        this.getAreaList = callback;
    }

    /** The countries and dialling codes a phone number may have. */
    public void getAreaCode() {
        request(new Job<List>() {
            public List run() {
                return data().getAreaCodeList();
            }
        }, new Delivery<List>() {
            public void deliver(List list) {
                if (getAreaList == null) {
                    return;
                }
                if (list != null) {
                    getAreaList.success(list);
                } else {
                    getAreaList.faild();
                }
            }
        });
    }

    public void setGetminepage(InterFaces.interGetMinePage callback) {
        this.getminepage = callback;
    }

    public void getMineMainPage_new() {
        request(new Job<List>() {
            public List run() {
                return data().getMineMainPage_new();
            }
        }, new Delivery<List>() {
            public void deliver(List list) {
                if (getminepage == null) {
                    return;
                }
                if (list != null) {
                    getminepage.success(list);
                } else {
                    getminepage.faild();
                }
            }
        });
    }

    public void setAllInfos(InterFaces.getShouYeAllInfos callback) {
        this.allInfos = callback;
    }

    public void getShouYeAllInfosNew() {
        request(new Job<Map>() {
            public Map run() {
                return data().getShouYeAllInfosNew();
            }
        }, new Delivery<Map>() {
            public void deliver(Map map) {
                if (allInfos == null) {
                    return;
                }
                if (map != null) {
                    allInfos.success(map);
                } else {
                    allInfos.faild();
                }
            }
        });
    }

    public void setSparseArray(InterFaces.interSparseArray callback) {
        this.sparseArray = callback;
    }

    public void getNetInfos() {
        request(new Job<SparseArray>() {
            public SparseArray run() {
                return data().getNetInfos();
            }
        }, new Delivery<SparseArray>() {
            public void deliver(SparseArray array) {
                if (sparseArray == null) {
                    return;
                }
                if (array != null) {
                    sparseArray.success(array);
                } else {
                    sparseArray.faild();
                }
            }
        });
    }

    // ---- payment

    public void setWeiXinPaySuccessDo(InterFaces.interWeiXinPaySuccessDo callback) {
        this.weiXinPaySuccessDo = callback;
    }

    /** Tells the server a WeChat payment went through; the answer is the page to show next. */
    public void weiXinPaySuccess(final String orderId, final String orderType, final String uid) {
        request(new Job<String>() {
            public String run() {
                return data().weiXinPaySuccess(orderId, orderType, uid);
            }
        }, new Delivery<String>() {
            public void deliver(String url) {
                if (weiXinPaySuccessDo == null) {
                    return;
                }
                if (url != null) {
                    weiXinPaySuccessDo.success(url);
                } else {
                    weiXinPaySuccessDo.faild();
                }
            }
        });
    }

    public void setStringReturn(InterFaces.interStringReturn callback) {
        this.stringReturn = callback;
    }

    /** Hands the Alipay SDK's result to the server; the answer is the page to show next. */
    public void app_alipay_back(final String outTradeNo, final String orderType, final String alipayReturn) {
        request(new Job<String>() {
            public String run() {
                return data().app_alipay_back(outTradeNo, orderType, alipayReturn);
            }
        }, new Delivery<String>() {
            public void deliver(String url) {
                if (stringReturn == null) {
                    return;
                }
                if (url != null) {
                    stringReturn.success(url);
                } else {
                    stringReturn.faild();
                }
            }
        });
    }

    public void setCheckWeiXinPay(InterFaces.interCheckWeiXinPay callback) {
        this.checkWeiXinPay = callback;
    }

    /**
     * Asks the server to open a payment for the order and passes on what it answered, by the
     * route the answer is for: Bestpay (paramData), WeChat (weixin_param), Alipay (ali_param /
     * alipay_sdk), WeChat mini program (redirect_mini), UnionPay (unionpay_param), else the
     * plain order code.
     */
    public void checkPreWeiXinPay(final String orderId, final String orderType, final String cardId,
                                  final String score, final String scoreType, final String scoreCount,
                                  final String couponId, final String useSysCoupon, final String useMerCoupon,
                                  final String useMerchantCardMoney, final String userAlipay, final double money,
                                  final String codeAddress) {
        request(new Job<GetWeiXinPayCodeModel>() {
            public GetWeiXinPayCodeModel run() {
                return data().checkPreWeiXinPay(orderId, orderType, cardId, score, scoreType, scoreCount,
                        couponId, useSysCoupon, useMerCoupon, useMerchantCardMoney, userAlipay, money, codeAddress);
            }
        }, new Delivery<GetWeiXinPayCodeModel>() {
            public void deliver(GetWeiXinPayCodeModel model) {
                InterFaces.interCheckWeiXinPay callback = checkWeiXinPay;
                if (callback == null) {
                    return;
                }
                if (!isOk(model)) {
                    callback.faild(messageOf(model));
                } else if (!TextUtils.isEmpty(model.paramData)) {
                    callback.successEpay(model.paramData, model.back_url);
                } else if (model.newWeiXinModel != null) {
                    callback.successWeiXinNew(model);
                } else if (model.url != null) {
                    callback.successAlipayNew(model, model.orderStr, model.redirctUrl);
                } else if (!TextUtils.isEmpty(model.redirect_mini)) {
                    callback.successMinipay(model.userName, model.path);
                } else if (!TextUtils.isEmpty(model.appPayRequest)) {
                    callback.successCloudQuickPass(model.appPayRequest);
                } else {
                    callback.success(model.code);
                }
            }
        });
    }
}
