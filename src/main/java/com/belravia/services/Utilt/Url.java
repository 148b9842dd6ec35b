/*
 * Builds every back-end address once, at class initialisation, by joining a root with fixed paths;
 * changing the system property after this class loads has no effect.
 */
package com.belravia.services.Utilt;

public class Url {
    /**
     * The system property belravia.api.root points the app at another back end (the stand-in on
     * this machine); without it the app uses its own server.
     */
    private static final String ROOT_URLS = System.getProperty("belravia.api.root", "https://admin.service.example/");
    /**
     * Plain string joining adds no separator, so the root must end in a slash; a root lacking it
     * would run straight into Api/.
     */
    private static final String ROOT_URL = ROOT_URLS +"Api/";

    /**
     * Each API endpoint below is the root, then Api/, then a PHP script name, for example
     * login.php under LOHIN_USER.
     */
    public static final String USER_REGISTIONS = ROOT_URL +"user_register.php";
    public static final String LOHIN_USER = ROOT_URL +"login.php";
    public static final String UPDATE_PROFILE = ROOT_URL +"profile_update.php";
    public static final String FORGOT_PASSWORD = ROOT_URL +"forgotpasssword.php";
    public static final String FORGOT_PASSWORD_VERIFY = ROOT_URL +"forgetotpverify.php";
    public static final String FORGOT_PASSWORD_VERIFY_UPADET = ROOT_URL +"updatepassword.php";
    public static final String CHNAGE_PASSWORD = ROOT_URL +"change_password.php";
    public static final String GETSERVICESPROVIDER = ROOT_URL +"getservicerpordier.php";
    public static final String GETCOMPLAINSERVICE = ROOT_URL +"get_serivce_pro_c.php";
    public static final String SEND_REQUREST = ROOT_URL +"product_regurest.php";
    public static final String SENDREQUREST = ROOT_URL +"send_product_request.php";
    public static final String GETCOMPLAIN = ROOT_URL +"getcomplain.php";
    public static final String GETPRODUCTREQUREST = ROOT_URL +"getproduct_requrest.php";
    public static final String GETCONTECTUS = ROOT_URL +"getcontectus.php";
    public static final String COMPLAINTYPE = ROOT_URL +"complain.php";
    public static final String CONTECTUS = ROOT_URL +"contectus.php";
    /**
     * Used by Skip to fill the category grid.
     */
    public static final String GET_CATOGORYE = ROOT_URL +"getcatogory.php";
    public static final String GET_PRODUCT = ROOT_URL +"getproduct.php";
    public static final String GET_PRODUCT_DETAIL = ROOT_URL +"getproductdetail.php";
    public static final String OTP_RESEND = ROOT_URL +"resendotp.php";
    public static final String OTP_VERIFIY = ROOT_URL +"otoverfiy.php";
    /**
     * Used by Skip for the banner images.
     */
    public static final String GETSLIDETR = ROOT_URL +"getslider.php";
    public static final String GETNOTIFICTIONS = ROOT_URL +"get_notification.php";
    public static final String REDELETE = ROOT_URL +"redelete.php";
    /**
     * These two skip Api/ and sit directly under the root; both end in a slash, unlike the script
     * endpoints.
     */
    public static final String NOTIFICATION = ROOT_URLS +"notifictions/";
    public static final String USER_IMAGE = ROOT_URLS +"image/user/";

}
