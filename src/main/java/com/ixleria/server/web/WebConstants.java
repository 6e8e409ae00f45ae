package com.ixleria.server.web;

import java.util.Locale;

/**
 * Common location for web-related constants. Note that all variables in this file are case sensitive.
 */
public interface WebConstants {

    //-----------------------------------------------------------------------------------------------------------------
    // Boolean Constants
    //-----------------------------------------------------------------------------------------------------------------

    /** Used internally for development */
    boolean DEVELOP = false;

    /** indicates whether Web Caching is enabled */
    boolean CACHING_ENABLED = false;

    //-----------------------------------------------------------------------------------------------------------------
    // Images, indicator images, and other CSS images
    //-----------------------------------------------------------------------------------------------------------------

    /** base url for images and indicators */
    String BASE_IMAGE_URL = "/images";

    /** default image extension */
    String DEFAULT_IMAGE_EXT = ".png";


    /** base url for the running image */
    String STAGE_INDICATOR_IMAGE_RUNNING = "process";

    /** base url for the finished image */
    String STAGE_INDICATOR_IMAGE_FINISHED = "check";

    /** base url for the todo image */
    String STAGE_INDICATOR_IMAGE_TODO = "clipboard-empty";

    /** base url for the error image */
    String STAGE_INDICATOR_IMAGE_ERROR = "error";

    /** size specifier for the staging indicators */
    String STAGE_INDICATOR_IMAGE_SIZE = "small";


    /** name for the neutral indicators */
    String AJAX_INDICATOR_NEUTRAL = "neutral";

    /** name for the active indicators */
    String AJAX_INDICATOR_ACTIVE = "enabled";

    /** default location to redirect after logging in/out */
    String DEFAULT_SECURITY_REDIRECT = "/";

    /** Enables or disables the remember me service */
    boolean REMEMBER_ME_ENABLED = true;

    /** auto refresh period for the selected page */
    int PAGE_AUTO_REFRESH = 60 * 60;

    /** the spring logout redirect url */
    String SPRING_LOGOUT_REDIRECT = "/j_spring_security_logout";

    //-----------------------------------------------------------------------------------------------------------------
    // String Constants
    //-----------------------------------------------------------------------------------------------------------------


    /** Double dash string */
    String DOUBLE_DASH_STRING = "--";

    /** String format X of Y */
    String X_OUT_OF_Y_FORMAT = "%d / %d";

    /** String format (X) */
    String VALUE_PAREN_FORMAT = "%s (%s)";

    /** An Empty String for comparison uses */
    String EMPTY_STRING = "";

    //-----------------------------------------------------------------------------------------------------------------
    // View Data Binder Constants
    //-----------------------------------------------------------------------------------------------------------------
    /**
     * Data binding attribute specifying an alternative means of rendering a component.
     */
    String ZK_DATABOUND_TEMPLATE_ATTR = "zkplus.databind.TEMPLATE";

    //-----------------------------------------------------------------------------------------------------------------
    // Event Listener Keys
    //-----------------------------------------------------------------------------------------------------------------

    // Event Queue Scope Identifiers

    String RECOMMENDATION_REFRESH_EVENT_QUEUE = "recommendation-refresh-event-queue";
    /**
     * Event name published on RECOMMENDATION_REFRESH_EVENT_QUEUE; publishers and subscribers must
     * use the same queue name and event name, so a rename here has to hold on both sides.
     */
    String RECOMMENDATION_REFRESH_EVENT = "recommendation-refresh-event";

    /**
     * These names follow the ZK "on" prefix convention for event names, unlike the queue-level
     * refresh events above, so they can be posted straight to components and picked up by onXxx
     * listeners.
     */
    String RECOMMENDATIONS_DISMISSED_EVENT = "onRecommendationsDismissed";
    String RECOMMENDATION_DISMISSED_EVENT = "onRecommendationDismissed";
    String RECOMMENDATIONS_REFRESHED_EVENT = "onRecommendationsRefreshed";
    String RECOMMENDATION_REFRESHED_EVENT = "onRecommendationRefreshed";

    /**
     * Each queue below is paired with the refresh event just under it; the queue name selects the
     * channel and the event name tells listeners on that channel what happened.
     */
    String DASHBOARD_INSTANCE_REFRESH_EVENT_QUEUE = "dashboard-instance-refresh-event-queue";
    String DASHBOARD_INSTANCE_REFRESH_EVENT = "dashboard-instance-refresh-event";

    String DASHBOARD_LICENSE_REFRESH_EVENT_QUEUE = "dashboard-license-refresh-event-queue";
    String DASHBOARD_LICENSE_REFRESH_EVENT = "dashboard-license-refresh-event";

    String INSTANCE_PROPERTIES_REFRESH_EVENT_QUEUE = "instance-properties-refresh-event-queue";
    String INSTANCE_PROPERTIES_REFRESH_EVENT = "instance-properties-refresh-event";

    String TAG_REFRESH_EVENT_QUEUE = "tag-refresh-event-queue";
    String TAG_REFRESH_EVENT = "tag-refresh-event";

    /**
     * No matching event constant is declared for this queue, so the event names posted on it are
     * defined wherever the queue is used.
     */
    String DASHBOARD_SIDEBAR_EVENT_QUEUE = "dashboard-sidebar-event-queue";

    // Generic events

    String AUTO_REGISTRATION_CHANGED_EVENT = "onAutoRegistrationChanged";

    //-----------------------------------------------------------------------------------------------------------------
    // CWF Cookie Names
    //-----------------------------------------------------------------------------------------------------------------


    String CWF_SESSION_ID_COOKIE_NAME       = "cwf-session-id";
    /**
     * Name of the cookie whose single value packs several key/value pairs, joined with the two
     * delimiters below, for example "ixleria-cwf-username=admin:ixleria-cwf-selectedLocale=en".
     */
    String IXLERIA_CWF_COOKIE_NAME            = "ixleria-cwf-session";
    String IXLERIA_CWF_COOKIE_USERNAME_KEY    = "ixleria-cwf-username";
    /**
     * A stored value must not contain ":" or "=", or splitting the cookie on these delimiters
     * would break it apart in the wrong places.
     */
    String IXLERIA_CWF_COOKIE_SELECTED_LOCALE_KEY    = "ixleria-cwf-selectedLocale";
    String IXLERIA_CWF_COOKIE_KEY_VALUE_DELIMITER  = "=";
    String IXLERIA_CWF_COOKIE_VALUES_DELIMITER     = ":";
    /**
     * Max age is given in seconds, as cookie max age is: 365 * 24 * 60 * 60 = 31,536,000, which
     * fits easily in an int.
     */
    Integer COOKIE_MAX_AGE                  = 365 * 24 * 60 * 60;  // cookie max age 1 year

    // default language
    Locale SELECTED_LOCALE = Locale.ENGLISH;
    /**
     * Name of the request parameter that carries the user name on login.
     */
    String LOGIN_USER_PARAMETER = "user";


    //-----------------------------------------------------------------------------------------------------------------
    // Zk Specific CWF info
    //-----------------------------------------------------------------------------------------------------------------

    // path to root page

    String CWF_WELCOME_FILE = "/overview.zul";

    // if there are any regexs that match one of these, do nothing
    String[] REDIRECT_EXCLUSION_REGEXS = {
            "^.*favicon.ico$",
            "^https?://[^/]+/zkau.*$",
            "^https?://[^/]+/images.*$",
            "^https?://[^/]+/css.*$",
            "^https?://[^/]+/login.*$",
            ".*j_spring_security_check.*"
    };

    // Enforce the token expiry

    boolean ENFORCE_TOKEN_EXPIRY = true;

    //-----------------------------------------------------------------------------------------------------------------
    // Widget Constants
    //-----------------------------------------------------------------------------------------------------------------

    /** Location of the admin widget bundle */
    String ADMIN_WIDGET_PACKAGE_URI = "/widgets/admin-widget.zul";
    /** Location of the Widget Package that shows up when Admin Widget package is not reachable */
    String ADMIN_WIDGET_PACKAGE_URI_NOT_FOUND = "/widgets/error-widget.zul";

    //-----------------------------------------------------------------------------------------------------------------
    // Router Variables
    //-----------------------------------------------------------------------------------------------------------------

    /** root path prefix */
    String ROOT_PATH = "/~.";


    //-----------------------------------------------------------------------------------------------------------------
    // User Configurations
    //-----------------------------------------------------------------------------------------------------------------
    /** Name of the Cookie that keeps Timezone information **/
    String IXLERIA_WEB_CONSOLE_TZ_OFFSET = "ixleria-web-console-tz-offset";

    //-----------------------------------------------------------------------------------------------------------------
    // DashBoard Static View ids
    //-----------------------------------------------------------------------------------------------------------------

    /** The View id of the overview dashboard view **/
    int OVERVIEW_ID = 1;
    /** The View id of the details dashboard view **/
    int DEATILSVIEW_ID = 2;

    /** The name of the overview dashboard view **/
    String OVERVIEW_NAME = "DashboardOverview";
    /** The name of the details view aka the detail view **/
    String DEATILSVIEW_NAME = "DashboardDetailsView";
    /**
     * The order of a dashboard widget. This is used to place a certian widget in the correct view. Any id greater then 2
     * belongs to a generic detailed view or to a specific product.
     **/
    int PRODUCT_ORDER_START_INDEX = 2;

    /** The name of the first added instance */
    String PRODUCT_FIRST_INSTANCE_NAME = "firstinstance";

    // Dashboard url redirecttion
    /** The URI of the overview dashboard view **/
    String OVERVIEW_URI = "overview";
    /** The URI of the details dashboard view **/
    String DETAILS_VIEW_URI = "detailsview";

    // Dashboard Role id
    /** The ID of the role of the dashboard's web nodes */
    int DASHBOARD_ROLE_ID = 1;

    /** The key of the session variable the represents all the View configurations */
    String DASHBOARD_CONFIGURATION_SESSION_IDENTIFIER = "WidgetSettings";

    /**
     * Key used to signal that cached product data must be dropped; the cache is only active when
     * CACHING_ENABLED is true.
     */
    String INVALIDATE_PRODUCT_CACHE = "InvalidateCacheProduct";

    /**
     * Validation message shown when a width is not a number followed by PERCENTAGE_CHARACTER.
     */
    String INVALID_WIDTH = "Width must be in valid percentage format";

    // Size of background thread pool
    int BACKGORUND_THREAD_POOL_SIZE = 5;

    /**
     * Width values are written as a number plus this suffix, for example "50%".
     */
    String PERCENTAGE_CHARACTER = "%";

    /**
     * The sum that percentage widths are measured against; for example, widths of 40% and 60% fill
     * a row exactly.
     */
    int TOTAL_PERCENTAGE = 100;

    /**
     * Format for percentages with two decimals, for example String.format(PRECISION_TWO, 33.3333)
     * gives "33.33", rounded half-up and affected by the default locale's decimal separator.
     */
    String PRECISION_TWO = "%.2f";

    // HTTP timeouts in milliseconds
    Integer HTTP_CONNECTION_TIMEOUT = 60*1000;
    /**
     * Read timeout on an open connection, kept separate from the connect timeout even though both
     * are currently 60 * 1000 = 60,000 ms.
     */
    Integer HTTP_SOCKET_CONNECTION_TIMEOUT = 60*1000;

}
