package com.example.sealsignbao.constant;

/**
 * Intent extra keys and values of the contract lists. Callers put and read the same thing under
 * different names, so names that must meet carry the same value: the list type (KEY_LIST_TYPE,
 * EXTRA_PAGE_TYPE, EXTRA_FROM) with its values, and the composer's mode (state_ht / state_pic)
 * under KEY_SIGN_STATE, KEY_CONTRACT_STATE, EXTRA_STATE, EXTRA_SIGN_STATE.
 */
public final class ContractTabKeys {

    // ---- which list a screen shows ----
    public static final String KEY_LIST_TYPE = "contract_list_type";
    public static final String EXTRA_PAGE_TYPE = KEY_LIST_TYPE;
    public static final String EXTRA_FROM = KEY_LIST_TYPE;

    public static final String WAIT_ME_SIGN = "wait_me_sign";
    public static final String TYPE_WAIT_ME = WAIT_ME_SIGN;
    public static final String PAGE_WAIT_MY_SIGN = WAIT_ME_SIGN;

    public static final String WAIT_OTHER_SIGN = "wait_other_sign";
    public static final String TYPE_WAIT_OTHER = WAIT_OTHER_SIGN;
    public static final String PAGE_WAIT_OTHERS_SIGN = WAIT_OTHER_SIGN;

    public static final String WAIT_OTHER_CONFIRM = "wait_other_confirm";
    public static final String PAGE_WAIT_OTHERS_CONFIRM = WAIT_OTHER_CONFIRM;

    public static final String SIGN_COMPLETE = "sign_complete";
    public static final String PAGE_SIGNED = SIGN_COMPLETE;

    public static final String SIGN_CANCELED = "sign_canceled";
    public static final String PAGE_CANCELLED = SIGN_CANCELED;

    public static final String DRAFT_BOX = "draft_box";
    public static final String PAGE_DRAFT = DRAFT_BOX;
    public static final String FROM_DRAFT = DRAFT_BOX;

    // ---- the composer's mode: "state_ht" (template/file contract) or "state_pic" (photo contract) ----
    public static final String KEY_SIGN_STATE = "contract_sign_state";
    public static final String KEY_CONTRACT_STATE = KEY_SIGN_STATE;
    public static final String EXTRA_STATE = KEY_SIGN_STATE;
    public static final String EXTRA_SIGN_STATE = KEY_SIGN_STATE;

    /** How the run-once signing hub was opened (an int extra). */
    public static final String INTENT_TYPE = "intent_type";

    private ContractTabKeys() {
    }
}
