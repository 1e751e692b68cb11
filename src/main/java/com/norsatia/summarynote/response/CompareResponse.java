/*
 * Response carrying FloatResultKeyRespData. Its Msg holds separate messages for the original text
 * and the target text.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.FloatResultKeyRespData;
import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class CompareResponse extends UserMsgAccessResponse<FloatResultKeyRespData, CompareResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        public String oriText;
        public String tarText;

        /**
         * Lists result first, then the messages for both texts.
         */
        @Override
        public String toString() {
            return "Msg{" +
                    "result='" + result + '\'' +
                    ", oriText='" + oriText + '\'' +
                    ", tarText='" + tarText + '\'' +
                    '}';
        }
    }
}
