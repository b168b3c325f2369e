// Stand-in (test code, not part of the app) for the cloud account (sign-in) and device-binding services.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the two cloud services the app signs in to and binds routers with (RT5010wMobileRemoteAPIImp:
 * the account service; RT5010wMobileAIOTRemoteAPIImp: the device-binding service). They share this one state:
 * accounts, their confirmation mails, issued tokens and bound devices. One confirmed account is seeded.
 */
public final class CloudStub {
    // ---- starting state -----------------------------------------------------------------------
    static final String SEED_EMAIL = "user@example.com", SEED_PASSWORD = "Passw0rd!";
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** token -> e-mail */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final List<Device> devices = new ArrayList<>();
    /** passcode POST-ATTACH hands out; null = none (the app then skips the passcode step) */
    public String attachPasscode = null;

    CloudStub() {
        Account a = new Account(SEED_EMAIL, sha256(SEED_PASSWORD));
        a.confirmed = true;
        accounts.put(a.email, a);
    }

    public static final class Account {
        public String email, userId = UUID.randomUUID().toString(), passwordSha256;
        public boolean confirmed;
        /** links or notes of the mails sent to this account, oldest first */
        public final List<String> mails = new ArrayList<>();

        Account(String email, String passwordSha256) {
            this.email = email;
            this.passwordSha256 = passwordSha256;
        }
    }

    public static final class Device {
        public String deviceId, uniqueId, model, type, accountId, passcode;
        public int createTime = (int) (System.currentTimeMillis() / 1000);
    }

    private final Map<String, String> confirmCodes = new LinkedHashMap<>();

    // ---- helpers for tests --------------------------------------------------------------------
    public String issueToken(String email) {
        if (!accounts.containsKey(email)) throw new IllegalArgumentException("no account " + email);
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, email);
        return token;
    }

    /** What following the account's confirmation link does. */
    public void confirm(String email) {
        accounts.get(email).confirmed = true;
    }

    public String lastMail(String email) {
        List<String> m = accounts.get(email).mails;
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    /** Binds a device to an account, as POST-ATTACH does. */
    public Device attach(String email, String deviceId, String uniqueId, String model, String type) {
        devices.removeIf(d -> d.deviceId.equals(deviceId));
        Device d = new Device();
        d.deviceId = deviceId;
        d.uniqueId = uniqueId;
        d.model = model;
        d.type = type;
        d.accountId = accounts.get(email).userId;
        d.passcode = attachPasscode;
        devices.add(d);
        return d;
    }

    String passcodeFor(String deviceId) {
        for (Device d : devices) if (d.deviceId.equals(deviceId)) return d.passcode;
        return null;
    }

    // ---- account service ----------------------------------------------------------------------
    Stubs.Reply account(String key, JsonObject in, String bearer, String baseUrl) {
        String email = str(in, "email");
        Account a = email == null ? null : accounts.get(email);
        switch (key) {
            case "POST-SIGNUP":
                if (a != null) return error(400, 101003, "Account exists", "This e-mail is already registered.");
                a = new Account(email, sha256(str(in, "password")));
                accounts.put(email, a);
                mailConfirmation(a, baseUrl);
                return ok(Stubs.obj("email", a.email, "userId", a.userId));
            case "POST-VERIFY":
                if (a == null) return noSuchEmail();
                mailConfirmation(a, baseUrl);
                return ok(Stubs.obj("email", a.email));
            case "POST-LOGIN": {
                if (a == null) return noSuchEmail();
                if (!a.passwordSha256.equalsIgnoreCase(String.valueOf(str(in, "password"))))
                    return error(401, 101002, "Wrong password", "The password is incorrect.");
                if (!a.confirmed) return error(401, 101001, "Account not confirmed", "Please confirm your e-mail first.");
                String token = issueToken(email);
                return ok(Stubs.obj("userId", a.userId, "email", a.email, "accessToken", token, "expiresIn", 3600));
            }
            case "POST-FORGETPWD":
                if (a == null) return noSuchEmail();
                a.mails.add("reset-password");
                return ok(Stubs.obj("email", a.email));
            case "POST-LOGOUT":
                if (bearer == null || tokens.remove(bearer) == null) return expired();
                return ok(Stubs.obj());
            default:
                return error(404, 100000, "Not found", key);
        }
    }

    /** The confirmation link (GET /confirm?code=...) that a mail carries. */
    Stubs.Reply confirmLink(String code) {
        String email = code == null ? null : confirmCodes.remove(code);
        if (email == null) return new Stubs.Reply(404, "unknown or used link");
        confirm(email);
        return new Stubs.Reply(200, "Your e-mail " + email + " is confirmed.");
    }

    private void mailConfirmation(Account a, String baseUrl) {
        String code = UUID.randomUUID().toString();
        confirmCodes.put(code, a.email);
        a.mails.add(baseUrl + "/confirm?code=" + code);
    }

    // ---- device-binding service ---------------------------------------------------------------
    Stubs.Reply binding(String key, JsonObject in, String bearer, String path) {
        String email = bearer == null ? null : tokens.get(bearer);
        if (email == null) return expired();
        String accountId = accounts.get(email).userId;
        switch (key) {
            case "GET-DEVICES": {
                List<Object> list = new ArrayList<>();
                for (Device d : devices)
                    if (d.accountId.equals(accountId)) list.add(Stubs.obj("model", d.model, "uniqueId", d.uniqueId,
                            "createTime", d.createTime, "deviceId", d.deviceId, "accountId", d.accountId, "type", d.type));
                return ok(Stubs.obj("payload", Stubs.obj("accountId", accountId, "devices", list)));
            }
            case "POST-ATTACH": {
                List<Object> out = new ArrayList<>();
                for (JsonElement e : in.getAsJsonArray("devices")) {
                    JsonObject o = e.getAsJsonObject();
                    String id = str(o, "deviceId");
                    for (Device d : devices)
                        if (d.deviceId.equals(id) && !d.accountId.equals(accountId))
                            return error(403, 101002, "Device bound", "The device is bound to another account.");
                    Device d = attach(email, id, str(o, "uniqueId"), str(o, "model"), str(o, "type"));
                    out.add(Stubs.obj("deviceId", d.deviceId, "certId", d.deviceId, "type", d.type, "model", d.model,
                            "uniqueId", d.uniqueId, "createTime", d.createTime, "passcode", d.passcode));
                }
                return ok(Stubs.obj("devices", out));
            }
            case "POST-DETACH": {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : in.getAsJsonArray("devices")) ids.add(e.getAsString());
                for (String id : ids)
                    if (devices.stream().noneMatch(d -> d.deviceId.equals(id) && d.accountId.equals(accountId)))
                        return error(400, 103003, "No such device", "The device is not bound to this account.");
                devices.removeIf(d -> ids.contains(d.deviceId));
                return ok(Stubs.obj("deviceIds", ids));
            }
            case "GET-TELEMETRY": {
                String id = path.substring(path.lastIndexOf('/') + 1);
                for (Device d : devices)
                    if (d.deviceId.equals(id) && d.accountId.equals(accountId)) {
                        RouterStub r = Stubs.router();
                        boolean online = r.certificateId.equals(id) && Stubs.isUp(Stubs.ROUTER);
                        return ok(Stubs.obj("deviceId", id, "uniqueId", d.uniqueId, "online", online,
                                "networkStatus", online ? r.networkStatus : "Offline"));
                    }
                return error(400, 103003, "No such device", "The device is not bound to this account.");
            }
            default:
                return error(404, 100000, "Not found", key);
        }
    }

    // ---- shared -------------------------------------------------------------------------------
    private static Stubs.Reply noSuchEmail() {
        return error(400, 103002, "No user found", "No account uses this e-mail.");
    }

    private static Stubs.Reply expired() {
        return error(401, 100004, "Token expired", "Please log in again.");
    }

    static Stubs.Reply error(int status, int code, String title, String message) {
        return new Stubs.Reply(status, Stubs.GSON.toJson(Stubs.obj("error",
                Stubs.obj("status", status, "code", code, "title", title, "message", message))));
    }

    private static Stubs.Reply ok(Object body) {
        return new Stubs.Reply(200, Stubs.GSON.toJson(body));
    }

    private static String str(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : null;
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
