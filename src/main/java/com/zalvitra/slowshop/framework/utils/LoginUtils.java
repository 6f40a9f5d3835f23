/*
 * Persists session data (village, city, login info, shops, user) as objects in files under the
 * app's private files directory, each file named after its entity's class name. Several of these
 * values are mirrored into static fields on HSApplication. Save methods write the file and update
 * the matching static field. getVillage and getShop read the file back and refresh those statics
 * as well, so calling them restores in-memory state from disk. saveUserInfo(null) is the logout
 * path that clearLogin and toLogin use.
 */
package com.zalvitra.slowshop.framework.utils;

import android.app.Activity;

import com.zalvitra.slowshop.HSApplication;
import com.zalvitra.slowshop.entity.City;
import com.zalvitra.slowshop.entity.Shop;
import com.zalvitra.slowshop.entity.User;
import com.zalvitra.slowshop.entity.UserInfo;
import com.zalvitra.slowshop.entity.Village;
import com.zalvitra.slowshop.framework.AppInitializer;
import com.zalvitra.slowshop.ui.activity.LoginActivity;

public class LoginUtils {
    public static void saveVillage(Village village) {
        // The path comes from getFileStreamPath with the fully qualified class name, so each
        // entity type has one fixed file, and the save and get methods must build the same path.
        String filePath = AppInitializer.getInstance().getContext()
                .getFileStreamPath(Village.class.getName()).getAbsolutePath();
        FileUtils.saveObject(filePath, village);
        // The file is written even for null, but the static fields change only for a non-null
        // village, so they keep their previous values after a null is saved.
        if (village != null){
            HSApplication.village = village;
            HSApplication.shopId = String.valueOf(village.getStoreId());
            LogUtils.info("shopId-->" + HSApplication.shopId);
        }
    }

    public static Village getVillage() {
        String filePath = AppInitializer.getInstance().getContext()
                .getFileStreamPath(Village.class.getName()).getAbsolutePath();
        Village village = (Village) FileUtils.loadObject(filePath);
        if (village!= null){
            HSApplication.village = village;
            HSApplication.shopId = String.valueOf(village.getStoreId());
            LogUtils.info("shopId-->" + HSApplication.shopId);
        }
        return village;
    }
    public static void setCity(City city) {
        String filePath = AppInitializer.getInstance().getContext().getFileStreamPath(City.class.getName()).getAbsolutePath();
        FileUtils.saveObject(filePath, city);
    }

    public static City getCity() {
        String filePath = AppInitializer.getInstance().getContext()
                .getFileStreamPath(City.class.getName()).getAbsolutePath();
        City city = (City) FileUtils.loadObject(filePath);
        return city;
    }
    public static void saveUserInfo(UserInfo user) {
        String filePath = AppInitializer.getInstance().getContext().getFileStreamPath(UserInfo.class.getName()).getAbsolutePath();
        // A non-null user is marked as logged in before it is written, so later isLogin calls read
        // true. HSApplication.isLogin itself is reset only on the null branch.
        if (user != null) {
            user.setLogin(true);
            HSApplication.token = user.getToken();
        } else {
            HSApplication.token = "";
             HSApplication.isLogin = false;
        }
        FileUtils.saveObject(filePath, user);
    }

    public static UserInfo getUserInfo() {
        String filePath = AppInitializer.getInstance().getContext()
                .getFileStreamPath(UserInfo.class.getName()).getAbsolutePath();
        UserInfo userList = (UserInfo) FileUtils.loadObject(filePath);
        return userList;
    }


    public static boolean isLogin() {
        // Returns false when there is no stored user info, and otherwise the stored login flag.
        // The file is loaded twice.
        if (LoginUtils.getUserInfo() != null) {
            return LoginUtils.getUserInfo().getLogin();
        }
        return false;
    }
    public static void clearLogin() {
        saveUserInfo(null);
    }
    public static void toLogin(Activity context) {
        saveUserInfo(null);
        IntentUtils.startActivity(context, LoginActivity.class, false);
    }
    /**
     * 門店
     */
    public static void saveShop(Shop shop,int type) {
        String filePath = AppInitializer.getInstance().getContext().getFileStreamPath(Shop.class.getName()).getAbsolutePath();
        // The type is appended to the path, so type 1 and type 2 use separate files ending in
        // Shop1 and Shop2. Any other type is still saved but sets no static field.
        FileUtils.saveObject(filePath+type, shop);
        if (type == 1){
             HSApplication.shopTypeOne =shop;
        }else
            if (type == 2){
             HSApplication.shopTypeTwo =shop;
        }
    }

    public static void getShop(int type) {
        String filePath = AppInitializer.getInstance().getContext()
                .getFileStreamPath(Shop.class.getName()).getAbsolutePath();
        // The method returns nothing: the loaded shop, possibly null, goes only into the
        // HSApplication field for type 1 or 2.
        Shop shop = (Shop) FileUtils.loadObject(filePath+type);
        if (type == 1){
            HSApplication.shopTypeOne = shop;
        }else
        if (type == 2){
            HSApplication.shopTypeTwo = shop;
        }
    }
    /**
     * 保存用户信息
     */
    public static void saveUser(User user) {
        String filePath = AppInitializer.getInstance().getContext().getFileStreamPath(User.class.getName()).getAbsolutePath();
        FileUtils.saveObject(filePath, user);
    }

    /**
     * 获取用户信息
     *
     * @return User
     */
    public static User getUser() {
        String filePath = AppInitializer.getInstance().getContext().getFileStreamPath(User.class.getName()).getAbsolutePath();
        User user = (User) FileUtils.loadObject(filePath);
        // A stored user expires after 15 days: 15*24*60*60*1000 = 1,296,000,000 ms, which still
        // fits in an int. When the user is older than that, or the file is missing, the method
        // returns null and the file stays on disk.
        if (user != null
                && System.currentTimeMillis() - user.getTimeStamp() < 15 * 24 * 60 * 60 * 1000) {
            return user;
        } else {
            return null;
        }
    }
}
