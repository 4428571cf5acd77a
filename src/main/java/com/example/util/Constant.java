/*
 * Holds app-wide static settings: the server endpoint URLs, the JSON key names used to read
 * responses, a shared stage list, and ad counters, ids and flags. The server base is read once
 * from the system property quiz.server.url, with a built-in fallback, when the class initializes.
 * Every URL constant is then fixed, so setting the property afterwards has no effect. The
 * non-final statics are shared, mutable state for the whole process.
 */
package com.example.util;

import com.example.item.ItemStage;

import java.io.Serializable;
import java.util.ArrayList;

public class Constant implements Serializable {

    /**
     * Static fields are not serialized, so an instance of this class carries no state when written
     * out.
     */
    private static final long serialVersionUID = 1L;
    //url
    private static String SERVER_URL = System.getProperty("quiz.server.url", "http://quizhost.example/8lerbilgi/");

    /**
     * Each URL is the base plus a suffix, so the base must end with a slash, as the default does,
     * or the parts join with no separator.
     */
    public static final String IMAGE_PATH = SERVER_URL + "images/";
    public static final String API_URL = SERVER_URL + "api.php";
    public static final String LOGIN_URL = SERVER_URL + "api.php?users_login";
    public static final String REGISTER_URL = SERVER_URL + "api.php?user_register";
    public static final String FORGOT_PASSWORD_URL = SERVER_URL + "api.php?forgot_pass";
    public static final String LEVEL_URL = SERVER_URL + "api.php?level_list";
    /**
     * Ends in an open query value, so callers append the level id, e.g. STAGE_URL + 3 gives
     * ...api.php?level_id=3.
     */
    public static final String STAGE_URL = SERVER_URL + "api.php?level_id=";
    public static final String PROFILE_URL = SERVER_URL + "api.php?user_profile";
    public static final String LEVEL_SAVE_URL = SERVER_URL + "api.php?level_solved";
    public static final String QUESTION_SAVE_URL = SERVER_URL + "api.php?question_solved";
    public static final String USER_DATA_URL = SERVER_URL + "api.php?user_data";
    public static final String RESET_USER_DATA_URL = SERVER_URL + "api.php?reset_user_data";
    public static final String LEADER_BOARD_URL = SERVER_URL + "api.php?user_leader_board";
    public static final String LUCKY_WHEEL_URL = SERVER_URL + "api.php?spinner_blocks";

    //json
    public static final String ARRAY_NAME = "QUIZ_APP";
    public static final String LEVEL_ARRAY = "Level";
    /**
     * Same key text as QUES_ID; each is read from a different kind of JSON object.
     */
    public static final String LEVEL_ID = "id";
    public static final String LEVEL_NAME = "level_name";
    public static final String LEVEL_POINT = "required_points";
    public static final String LEVEL_TOTAL_QUE = "total_questions";

    /**
     * Key names for question entries; QUESTION_LEVEL_ID and QUES_LEVELID share the same text.
     */
    public static final String QUESTION_ARRAY = "Question";
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_LEVEL_ID = "level_id";
    public static final String QUESTION_POINT = "points";

    public static final String QUES_ID = "id";
    public static final String QUES_LEVELID = "level_id";
    public static final String QUES_QUESTION = "question_title";
    public static final String QUES_OPTA = "option1";
    public static final String QUES_OPTB = "option2";
    public static final String QUES_OPTC = "option3";
    public static final String QUES_OPTD = "option4";
    public static final String QUES_ANS = "question_ans";
    public static final String QUES_QUESNO = "question_order";

    public static final String APP_NAME = "app_name";
    public static final String APP_VERSION = "app_version";
    public static final String APP_AUTHOR = "app_author";
    public static final String APP_CONTACT = "app_contact";
    public static final String APP_EMAIL = "app_email";
    public static final String APP_WEBSITE = "app_website";
    public static final String APP_DESC = "app_description";
    public static final String APP_PRIVACY_POLICY = "app_privacy_policy";
    public static final String APP_IMAGE = "app_logo";

    /**
     * Generic response keys, read from each API reply.
     */
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String SUCCESS = "success";

    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "name";
    public static final String USER_EMAIL = "email";
    public static final String USER_PHONE = "phone";
    public static final String USER_IMAGE = "user_pro_image";

    /**
     * Same text as USER_NAME, but read from leaderboard entries.
     */
    public static final String LEADER_BOARD_NAME = "name";
    public static final String LEADER_BOARD_NUMBER = "no";
    public static final String LEADER_BOARD_POINT = "user_points";
    public static final String LEADER_BOARD_IMAGE = "profile_img";

    public static final String LUCKY_WHEEL_BG= "block_bg";
    public static final String LUCKY_WHEEL_POINT = "block_points";

    /**
     * Static and shared, so its contents outlive any one screen until they are cleared or
     * replaced.
     */
    public static ArrayList<ItemStage> mStageList = new ArrayList<>();

    //ads
    public static int AD_COUNT_SHOW;
    /**
     * Counter that starts at zero for each process.
     */
    public static int AD_COUNT = 0;
    public static int GET_SUCCESS_MSG = 0;

    /**
     * Null until assigned at run time, so readers must handle a missing id.
     */
    public static String adMobPublisherId;
    public static String adMobBannerId;
    public static String adMobInterstitialId;
    public static String adMobRewardVideoId;

    /**
     * All three start false and stay false until code sets them.
     */
    public static boolean isBanner = false;
    public static boolean isInterstitial = false;
    public static boolean isRewardVideoAds = false;

}
