/*
 * Holds fixed integer settings for the quiz, such as total time and values tied to helps, ads,
 * sharing, rating and the website.
 */
package com.example.util;

import java.io.Serializable;

public class QuizUtil implements Serializable {

    public static final int QUIZ_TOTAL_TIME = 60;
    public static final int STOP_TIME = 25;
    public static final int FIFTY_FIFTY = 20;
    public static final int PASS_QUESTION = 30;
    public static final int VIDEO_ADS = 8;
    public static final int SHARE_APP = 10;
    public static final int RATE_APP = 10;
    public static final int WEBSITE = 10;
    public static final int PAGE_ADS = 3;


}
