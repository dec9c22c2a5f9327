package com.android.bengbeng.stub;

/**
 * SMS codes the screens ask for before a guarded step: getcellcode_new (cell, type: 3 exchange, 7 safe box,
 * 8 prize card, 13 xlh) and the settings screens' get_cell_code (tbUserCell, type). A code is kept per cell and
 * type, and the step that uses it calls {@link #take}.
 */
final class CodeFeature {

    private CodeFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/ajax.php", "act=getcellcode_new", r -> send(r, r.str("cell")));
        stub.on("/2020/user/userSetting.php", "act=get_cell_code", r -> send(r, r.str("tbUserCell")));
    }

    private static Reply send(Request r, String cell) {
        if (!LoginFeature.isCell(cell)) {
            return Reply.fail("请输入正确的手机号");
        }
        r.state().sendCode(cell, purpose(r.str("type")));
        return Reply.ok("验证码已发送");
    }

    private static String purpose(String type) {
        return "type" + (type.isEmpty() ? "0" : type);
    }

    /** True once for the code last sent to the cell with this type. */
    static boolean take(Request r, String cell, int type, String code) {
        return r.state().takeCode(cell, purpose(String.valueOf(type)), code);
    }
}
