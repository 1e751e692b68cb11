/*
 * Abstract base that ties multipart responses to a Msg type derived from its own Msg.
 */
package com.norsatia.summarynote.response;

public abstract class MultipartAccessResponse<D, M extends MultipartAccessResponse.Msg> extends AccessResponse<D, M> {

    public static class Msg extends AccessResponse.Msg {

    }

}
