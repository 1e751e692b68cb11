/*
 * Response carrying a UserWallet as data. Its Msg is final and adds no fields to
 * AccessResponse.Msg.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.UserWallet;
import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class AliWithdrawLoginIdResponse extends UserMsgAccessResponse<UserWallet, AliWithdrawLoginIdResponse.Msg> {

    public static final class Msg extends AccessResponse.Msg {

    }

}
