package com.ixleria.server.web;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shared web-tier constants; every field is implicitly public static final, so primitive and
 * String values are inlined into callers at compile time and changing one needs those callers
 * recompiled.
 */
public interface WebConstants {

    boolean DEVELOP = false;
    boolean CACHING_ENABLED = false;

    String BASE_IMAGE_URL = "/images";

    String DEFAULT_IMAGE_EXT = ".png";

    String STAGE_INDICATOR_IMAGE_RUNNING = "process";
    String STAGE_INDICATOR_IMAGE_FINISHED = "check";
    String STAGE_INDICATOR_IMAGE_TODO = "clipboard-empty";
    String STAGE_INDICATOR_IMAGE_ERROR = "error";
    String STAGE_INDICATOR_IMAGE_SIZE = "small";
    String AJAX_INDICATOR_NEUTRAL = "neutral";
    String AJAX_INDICATOR_ACTIVE = "enabled";

    String DEFAULT_SECURITY_REDIRECT = "/";

    /**
     * Derived from DEVELOP, so remember-me is off exactly when the development flag is on.
     */
    boolean REMEMBER_ME_ENABLED = !DEVELOP;

    /**
     * One hour expressed in seconds, 3600; the cast is safe because the value fits in an int.
     */
    int PAGE_AUTO_REFRESH = (int) TimeUnit.HOURS.toSeconds( 1 );

    String SPRING_LOGOUT_REDIRECT = "/j_spring_security_logout";




    String DOUBLE_DASH_STRING = "--";
    /**
     * Takes two integers in order, current then total, e.g. 3 and 10 give "3 / 10".
     */
    String X_OUT_OF_Y_FORMAT = "%d / %d";
    String VALUE_PAREN_FORMAT = "%s (%s)";
    String EMPTY_STRING="";

    String ZK_DATABOUND_TEMPLATE_ATTR = "zkplus.databind.TEMPLATE";

    String RECOMMENDATION_REFRESH_EVENT_QUEUE = "recommendation-refresh-event-queue";
    String RECOMMENDATION_REFRESH_EVENT = "recommendation-refresh-event";
    String RECOMMENDATIONS_DISMISSED_EVENT = "onRecommendationsDismissed";
    String RECOMMENDATION_DISMISSED_EVENT = "onRecommendationDismissed";
    String RECOMMENDATIONS_REFRESHED_EVENT = "onRecommendationsRefreshed";
    String RECOMMENDATION_REFRESHED_EVENT = "onRecommendationRefreshed";
    String DASHBOARD_INSTANCE_REFRESH_EVENT_QUEUE = "dashboard-instance-refresh-event-queue";
    String DASHBOARD_INSTANCE_REFRESH_EVENT = "dashboard-instance-refresh-event";
    String DASHBOARD_LICENSE_REFRESH_EVENT_QUEUE = "dashboard-license-refresh-event-queue";
    String DASHBOARD_LICENSE_REFRESH_EVENT = "dashboard-license-refresh-event";
    String INSTANCE_PROPERTIES_REFRESH_EVENT_QUEUE = "instance-properties-refresh-event-queue";
    String INSTANCE_PROPERTIES_REFRESH_EVENT = "instance-properties-refresh-event";
    String TAG_REFRESH_EVENT_QUEUE = "tag-refresh-event-queue";
    String TAG_REFRESH_EVENT = "tag-refresh-event";
    String DASHBOARD_SIDEBAR_EVENT_QUEUE = "dashboard-sidebar-event-queue";
    String AUTO_REGISTRATION_CHANGED_EVENT= "onAutoRegistrationChanged";

    String CWF_SESSION_ID_COOKIE_NAME = "cwf-session-id";
    String IXLERIA_CWF_COOKIE_NAME = "ixleria-cwf-session";
    String  IXLERIA_CWF_COOKIE_USERNAME_KEY = "ixleria-cwf-username";
    String IXLERIA_CWF_COOKIE_SELECTED_LOCALE_KEY = "ixleria-cwf-selectedLocale";
    /**
     * Cookie values are stored as key=value pairs joined by ":", so neither character may appear
     * inside a key or value.
     */
    String IXLERIA_CWF_COOKIE_KEY_VALUE_DELIMITER = "=";
    String IXLERIA_CWF_COOKIE_VALUES_DELIMITER = ":";
    /**
     * One year in seconds, 365 * 86400 = 31536000, the unit cookie max-age expects.
     */
    Integer COOKIE_MAX_AGE  = 31536000;
    Locale SELECTED_LOCALE = Locale.ENGLISH;
    String LOGIN_USER_PARAMETER = "user";
    String CWF_WELCOME_FILE = "/overview.zul";
    /**
     * Matched as full regular expressions; the dots in "favicon.ico" are unescaped and match any
     * character. Only the pattern for j_spring_security_check matches a path without a scheme and
     * host.
     */
    String[] REDIRECT_EXCLUSION_REGEXS = new String[] { "^.*favicon.ico$",
            "^https?://[^/]+/zkau.*$",
            "^https?://[^/]+/images.*$",
            "^https?://[^/]+/css.*$",
            "^https?://[^/]+/login.*$",
            ".*j_spring_security_check.*" };
    boolean ENFORCE_TOKEN_EXPIRY = true;

    String ADMIN_WIDGET_PACKAGE_URI = "/widgets/admin-widget.zul";
    String ADMIN_WIDGET_PACKAGE_URI_NOT_FOUND = "/widgets/error-widget.zul";
    String ROOT_PATH = "/~.";
    String IXLERIA_WEB_CONSOLE_TZ_OFFSET = "ixleria-web-console-tz-offset";

    //widget constants
    int OVERVIEW_ID= 1;
    int DEATILSVIEW_ID = 2;
    String OVERVIEW_NAME="DashboardOverview";
    String DEATILSVIEW_NAME="DashboardDetailsView";
    /**
     * Product ordering starts at 2, matching DEATILSVIEW_ID, after the overview at 1.
     */
    int PRODUCT_ORDER_START_INDEX = 2;
    String PRODUCT_FIRST_INSTANCE_NAME = "firstinstance";
    String OVERVIEW_URI = "overview";
    String DETAILS_VIEW_URI = "detailsview";
    int DASHBOARD_ROLE_ID = 1;
    String DASHBOARD_CONFIGURATION_SESSION_IDENTIFIER = "WidgetSettings";
    String INVALIDATE_PRODUCT_CACHE = "InvalidateCacheProduct";
    String INVALID_WIDTH = "Width must be in valid percentage format";
    int BACKGORUND_THREAD_POOL_SIZE = 5;
    String PERCENTAGE_CHARACTER = "%";
    int TOTAL_PERCENTAGE = 100;
    String PRECISION_TWO = "%.2f";


    /**
     * Both HTTP timeouts are in milliseconds, 15000 ms = 15 seconds.
     */
    Integer HTTP_CONNECTION_TIMEOUT = 15000; //15seconds
    Integer HTTP_SOCKET_CONNECTION_TIMEOUT = 15000;


}
