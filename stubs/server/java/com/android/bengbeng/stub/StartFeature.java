package com.android.bengbeng.stub;

import java.nio.charset.StandardCharsets;

/**
 * App start: the version check and the update download it points at.
 */
final class StartFeature {

    private StartFeature() {
    }

    static void register(BackendStub stub) {
        stub.on("/index.php", "act=version", r -> {
            State s = r.state();
            return Reply.ok("")
                    .with("versioncode", s.versioncode())
                    .with("apkurl", r.abs(s.apkurl()))
                    .with("message", s.versionMessage())
                    .with("qz", s.versionQz());
        });
        stub.on("/download/update.apk", "", r -> new Raw(200, "application/vnd.android.package-archive",
                ("PK\u0003\u0004 update package of the backend stand-in, version " + r.state().versioncode())
                        .getBytes(StandardCharsets.UTF_8)));
    }
}
