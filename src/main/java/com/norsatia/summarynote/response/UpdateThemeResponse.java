/*
 * Response to creating or updating a theme, returning ThemeAndSummaries. Six public message codes
 * name limit and validation failures. isCanResultMsgShow groups the four tied to the result
 * message and isCanNameMsgShow the two tied to the name. isReturnException excludes all six, plus
 * invalid-token failures.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.ThemeAndSummaries;

public class UpdateThemeResponse extends BaseResponse<ThemeAndSummaries, UpdateThemeResponse.Msg> {

    public static final int MSG_CODE_MAX_THEMES_LIMIT = 25;
    public static final int MSG_CODE_SUMMARY_CONTENT_LIMIT = 26;
    public static final int MSG_CODE_MAX_SUMMARIES_LIMIT = 27;
    public static final int MSG_THEME_NAME_EMPTY = 20;
    public static final int MSG_SUMMARY_TITLE_MAX = 33;
    public static final int MSG_THEME_NAME_MAX = 34;

    public static class Msg extends BaseResponse.Msg {
        private String accessToken;
        private String name;

        public String getAccessToken() {
            return accessToken;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "accessToken='" + accessToken + '\'' +
                    ", name='" + name + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    public boolean isMaxThemeLimit() {
        return hasMsgCode(MSG_CODE_MAX_THEMES_LIMIT);
    }

    public boolean isMaxSummariesLimit() {
        return hasMsgCode(MSG_CODE_MAX_SUMMARIES_LIMIT);
    }

    public boolean isSummaryContentLimit() {
        return hasMsgCode(MSG_CODE_SUMMARY_CONTENT_LIMIT);
    }

    public boolean isNameEmpty() {
        return hasMsgCode(MSG_THEME_NAME_EMPTY);
    }

    public boolean isNameLen() {
        return hasMsgCode(MSG_THEME_NAME_MAX);
    }

    public boolean isTitleMax() {
        return hasMsgCode(MSG_SUMMARY_TITLE_MAX);
    }

    /**
     * True for the theme-count, summary-count, content and title limits. For example, code 33
     * matches here and not in isCanNameMsgShow.
     */
    public boolean isCanResultMsgShow() {
        return isMaxThemeLimit() || isMaxSummariesLimit() || isSummaryContentLimit() || isTitleMax();
    }

    /**
     * True only for the empty-name and name-length codes, 20 and 34.
     */
    public boolean isCanNameMsgShow() {
        return isNameEmpty() || isNameLen();
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }


    @Override
    public boolean isReturnException() {
        // Each of the six named codes is excluded. For example, a failure with code 25 does not
        // count as an exception.
        return !isSuccess() && !isTokenInvalid() && !isMaxThemeLimit() && !isMaxSummariesLimit()
                && !isSummaryContentLimit() && !isNameEmpty() && !isNameLen() && !isTitleMax();
    }
}
