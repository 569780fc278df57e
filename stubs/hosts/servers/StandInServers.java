package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the platform server (./api/...) and the upload middleware (./visit...) on one local
 * MockWebServer. Users, their patients and their pulmonary exams come from a seed file and are kept
 * in memory; login answers a signed JWT-like token that expires after an hour of the server's clock;
 * every other call needs a valid token. Uploaded visits are stored, and a pulmonary exam created for
 * one is listed back with the user's exams. The recordings sent to a visit are checked from their length
 * and level alone (see check), and a visit holding one counts as complete.
 */
public final class StandInServers extends Dispatcher {
    public static final Path SEED = Paths.get("stubs/hosts/servers/seed.json");
    private static final long TOKEN_LIFETIME_MS = 3600_000L;

    private final MockWebServer server = new MockWebServer();
    private final byte[] secret = "stand-in secret".getBytes(StandardCharsets.UTF_8);
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> visits = new HashMap<>();
    private long clockOffsetMs;
    private int visitCount;

    public StandInServers(Path seed) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : root.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        server.setDispatcher(this);
        server.start();
    }

    /** The base address of both servers, ending in "/". */
    public String url() {
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Moves the server's clock on, so tokens issued earlier may expire. */
    public void advanceClock(long ms) {
        clockOffsetMs += ms;
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public synchronized List<JsonObject> uploadedVisits() {
        return new ArrayList<>(visits.values());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        // The path with percent-escapes decoded.
        String path = "/" + String.join("/", request.getRequestUrl().pathSegments());
        String method = request.getMethod();
        if (method.equals("POST") && path.equals("/api/login_check")) {
            return logIn(parse(request));
        }
        String email = authorizedEmail(request.getHeader("Authorization"));
        if (email == null) {
            return error(401, "JWT Token not found");
        }
        if (email.startsWith("!")) {
            return error(401, email.substring(1));
        }
        JsonObject user = findUser(email);
        if (method.equals("GET") && path.equals("/api/user/")) {
            JsonObject body = new JsonObject();
            for (String key : new String[] {"id", "email", "firstName", "lastName", "phone"}) {
                body.add(key, user.get(key));
            }
            return json(200, body);
        }
        if (method.equals("GET") && path.equals("/api/patient/")) {
            return json(200, user.getAsJsonArray("patients"));
        }
        if (method.equals("GET") && path.startsWith("/api/patient/")) {
            return found(byKey(user.getAsJsonArray("patients"), "id", path.substring("/api/patient/".length())));
        }
        if (method.equals("GET") && path.equals("/api/exam/pulmonary/")) {
            return json(200, user.getAsJsonArray("exams"));
        }
        if (method.equals("GET") && path.startsWith("/api/exam/pulmonary/")) {
            return found(byKey(user.getAsJsonArray("exams"), "id", path.substring("/api/exam/pulmonary/".length())));
        }
        if (method.equals("POST") && path.equals("/api/exam/pulmonary")) {
            return createExam(user, parse(request));
        }
        if (method.equals("POST") && path.equals("/visit")) {
            JsonObject visit = new JsonObject();
            visit.addProperty("id", String.valueOf(1000 + ++visitCount));
            visit.addProperty("owner", email);
            visit.add("recordings", new JsonObject());
            visits.put(visit.get("id").getAsString(), visit);
            return visitId(visit);
        }
        if (path.startsWith("/visit:")) {
            // visit:{id}, visit:{id}/check, visit:{id}/recording:{rid}, visit:{id}/recording:{rid}/check
            String[] parts = path.substring("/visit:".length()).split("/");
            JsonObject visit = visits.get(parts[0]);
            if (visit == null || !visit.get("owner").getAsString().equals(email)) {
                return error(404, "Visit not found");
            }
            JsonObject recordings = visit.getAsJsonObject("recordings");
            if (method.equals("POST") && parts.length == 1) {
                visit.add("examination", parse(request));
                return visitId(visit);
            }
            if (method.equals("GET") && parts.length == 2 && parts[1].equals("check")) {
                JsonObject body = new JsonObject();
                body.add("id", visit.get("id"));
                body.addProperty("complete", recordings.size() > 0);
                return json(200, body);
            }
            if (method.equals("POST") && parts.length == 2 && parts[1].startsWith("recording:")) {
                recordings.add(parts[1].substring("recording:".length()), check(request.getBody().readByteArray()));
                return visitId(visit);
            }
            if (method.equals("GET") && parts.length == 3 && parts[1].startsWith("recording:") && parts[2].equals("check")) {
                return found(recordings.getAsJsonObject(parts[1].substring("recording:".length())));
            }
        }
        return error(404, "Not found");
    }

    private MockResponse logIn(JsonObject credentials) {
        JsonObject user = findUser(credentials.get("email").getAsString());
        if (user == null || !user.get("password").getAsString().equals(credentials.get("password").getAsString())) {
            return error(401, "Invalid credentials.");
        }
        String header = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = new JsonObject();
        claims.add("username", user.get("email"));
        claims.addProperty("exp", (now() + TOKEN_LIFETIME_MS) / 1000);
        String unsigned = header + "." + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject body = new JsonObject();
        body.addProperty("token", unsigned + "." + sign(unsigned));
        return json(200, body);
    }

    /** The email the bearer token was issued to; null without a token, "!" and the reason for a bad one. */
    private String authorizedEmail(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String[] parts = authorization.substring("Bearer ".length()).split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) {
            return "!Invalid JWT Token";
        }
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() * 1000 <= now()) {
            return "!Expired JWT Token";
        }
        return claims.get("username").getAsString();
    }

    private MockResponse createExam(JsonObject user, JsonObject body) {
        JsonObject visit = visits.get(body.get("visitId").getAsString());
        JsonObject patient = body.has("patientId") ? byKey(user.getAsJsonArray("patients"), "id", body.get("patientId").getAsString()) : null;
        if (visit == null || !visit.has("examination") || !visit.get("owner").equals(user.get("email")) || patient == null) {
            return error(400, "Unknown visit or patient");
        }
        JsonObject requested = new JsonObject();
        requested.add("patientId", patient.get("id"));
        requested.add("patientName", patient.get("firstName"));
        requested.add("patientSurname", patient.get("lastName"));
        JsonObject exam = new JsonObject();
        exam.add("id", visit.get("id"));
        exam.addProperty("type", "L");
        exam.addProperty("createdAt", now());
        exam.addProperty("confident", false);
        exam.add("request", requested);
        exam.add("description", body.get("comment"));
        user.getAsJsonArray("exams").add(exam);
        return new MockResponse().setResponseCode(201);
    }

    /**
     * The check of a recording (a 16-bit PCM WAV file) from its length and level alone: the quality is the
     * share of 15 s it lasts, lowered for a level under -30 dBFS; one shorter than 10 s, quieter than
     * -50 dBFS or clipped in more than 1 % of its samples cannot be used. The sounds are not analysed.
     */
    private static JsonObject check(byte[] wav) {
        ByteBuffer data = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int samples = Math.max(0, (wav.length - 44) / 2);
        double seconds = samples * 2.0 / data.getInt(28);
        double sum = 0;
        int clipped = 0;
        for (int i = 0; i < samples; i++) {
            short sample = data.getShort(44 + 2 * i);
            sum += (double) sample * sample;
            clipped += Math.abs(sample) >= Short.MAX_VALUE ? 1 : 0;
        }
        double levelDb = 20 * Math.log10(Math.sqrt(sum / Math.max(1, samples)) / 32768 + 1e-9);
        JsonObject check = new JsonObject();
        check.addProperty("quality", Math.round(100 * Math.min(1, seconds / 15) * Math.max(0, Math.min(1, (levelDb + 60) / 30))));
        if (seconds < 10) {
            check.addProperty("invalidReason", "The recording is too short");
        } else if (levelDb < -50) {
            check.addProperty("invalidReason", "The recording is too quiet");
        } else if (clipped * 100 > samples) {
            check.addProperty("invalidReason", "The recording is too loud");
        }
        return check;
    }

    private JsonObject findUser(String email) {
        for (JsonObject user : users) {
            if (user.get("email").getAsString().equals(email)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject byKey(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject parse(RecordedRequest request) {
        return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    }

    private static MockResponse visitId(JsonObject visit) {
        JsonObject body = new JsonObject();
        body.add("id", visit.get("id"));
        return json(200, body);
    }

    private static MockResponse found(JsonObject item) {
        return item == null ? error(404, "Not found") : json(200, item);
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return json(code, body);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }
}
