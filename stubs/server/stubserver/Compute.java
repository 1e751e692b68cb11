// Stands in for the SummaryNote server's computing services: speech to text (Debian pocketsphinx +
// pocketsphinx-en-us, upload decoded to 16 kHz mono WAV by ffmpeg, or sox as fallback), OCR (Debian tesseract-ocr),
// forbidden words (word list data/censor-words.txt), similarity (character-bigram Dice) and rewriting
// (own synonym table data/synonyms.txt plus clause order; no served package does rewriting).
package stubserver;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

public class Compute {

    static final String PS_MODEL = "/usr/share/pocketsphinx/model/en-us";
    final List<String[]> censorWords = new ArrayList<>();   // word, typeDesc, conclusionType
    final Map<String, String> synonyms = new HashMap<>();

    Compute(Path dataDir) throws IOException {
        for (String line : Files.readAllLines(dataDir.resolve("censor-words.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            censorWords.add(new String[]{f[0].toLowerCase(), f.length > 1 ? f[1] : "Forbidden", f.length > 2 ? f[2] : "2"});
        }
        for (String line : Files.readAllLines(dataDir.resolve("synonyms.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] w = line.trim().split("\\s+");
            for (int i = 0; i < w.length; i++) synonyms.put(w[i].toLowerCase(), w[(i + 1) % w.length]);
        }
    }

    /** Runs a command, returns its stdout; throws when it fails or runs over the time limit. */
    static String run(long timeoutS, String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(timeoutS, TimeUnit.SECONDS)) { p.destroyForcibly(); throw new IOException("timeout: " + cmd[0]); }
        if (p.exitValue() != 0) throw new IOException(cmd[0] + " exit " + p.exitValue());
        return new String(out, StandardCharsets.UTF_8);
    }

    // ---- speech to text ----
    String speechToText(Path media) throws IOException, InterruptedException {
        Path wav = Files.createTempFile("stub-asr", ".wav");
        try {
            try {
                run(300, "ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-i", media.toString(),
                        "-vn", "-ac", "1", "-ar", "16000", "-acodec", "pcm_s16le", wav.toString());
            } catch (IOException e) {
                run(300, "sox", media.toString(), "-r", "16000", "-c", "1", "-b", "16", wav.toString());
            }
            String out = run(600, "pocketsphinx_continuous", "-infile", wav.toString(),
                    "-hmm", PS_MODEL + "/en-us", "-lm", PS_MODEL + "/en-us.lm.bin",
                    "-dict", PS_MODEL + "/cmudict-en-us.dict", "-logfn", "/dev/null");
            StringBuilder sb = new StringBuilder();
            for (String line : out.split("\n")) {
                if (line.isBlank()) continue;
                if (sb.length() > 0) sb.append('\n');
                sb.append(line.trim());
            }
            return sb.toString();
        } finally {
            Files.deleteIfExists(wav);
        }
    }

    // ---- OCR ----
    /** lang: tesseract language list such as "eng" or "chi_sim+eng". */
    List<String> ocr(Path image, String lang) throws IOException, InterruptedException {
        String out = run(120, "tesseract", image.toString(), "stdout", "-l", lang);
        List<String> lines = new ArrayList<>();
        for (String line : out.split("\n")) if (!line.isBlank()) lines.add(line.trim());
        return lines;
    }

    // ---- forbidden words ----
    /** Returns {conclusionType, conclusionDesc, prohibitedTypes}. */
    Map<String, Object> censor(String text) {
        String lower = text.toLowerCase();
        Map<String, List<String>> found = new LinkedHashMap<>();
        int worst = 1;
        for (String[] w : censorWords) {
            int at = lower.indexOf(w[0]);
            if (at < 0) continue;
            found.computeIfAbsent(w[1], k -> new ArrayList<>()).add(text.substring(at, at + w[0].length()));
            int type = Integer.parseInt(w[2]);
            if (type == 2 || (type == 3 && worst == 1)) worst = type;
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : found.entrySet()) {
            Map<String, Object> hit = new LinkedHashMap<>();
            hit.put("words", e.getValue());
            hit.put("probability", 1.0);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("typeDesc", e.getKey());
            t.put("words", List.of(hit));
            types.add(t);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("conclusionType", worst);
        r.put("conclusionDesc", worst == 1 ? "Compliant" : worst == 2 ? "Non-compliant" : "Suspected");
        r.put("prohibitedTypes", types);
        return r;
    }

    // ---- similarity ----
    /** Dice coefficient of the character bigrams of both texts (whitespace ignored), 0..1. */
    static float similarity(String a, String b) {
        Map<String, Integer> x = bigrams(a), y = bigrams(b);
        int nx = 0, ny = 0, common = 0;
        for (int v : x.values()) nx += v;
        for (int v : y.values()) ny += v;
        if (nx + ny == 0) return a.strip().equals(b.strip()) ? 1f : 0f;
        for (Map.Entry<String, Integer> e : x.entrySet()) common += Math.min(e.getValue(), y.getOrDefault(e.getKey(), 0));
        return 2f * common / (nx + ny);
    }
    static Map<String, Integer> bigrams(String s) {
        String t = s.replaceAll("\\s+", "").toLowerCase();
        Map<String, Integer> m = new HashMap<>();
        if (t.length() == 1) m.put(t, 1);
        for (int i = 0; i + 1 < t.length(); i++) m.merge(t.substring(i, i + 2), 1, Integer::sum);
        return m;
    }

    // ---- rewriting ----
    /** Replaces words from the synonym table and swaps the clauses of each sentence around its first comma. */
    String rewrite(String text) {
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[^.!?。！？]+[.!?。！？]*").matcher(text);
        while (m.find()) out.append(rewriteSentence(m.group()));
        return out.toString();
    }
    private String rewriteSentence(String s) {
        String lead = s.substring(0, s.length() - s.stripLeading().length());
        String body = s.strip();
        int end = body.length();
        while (end > 0 && ".!?。！？".indexOf(body.charAt(end - 1)) >= 0) end--;
        String punct = body.substring(end);
        body = body.substring(0, end);
        StringBuilder sb = new StringBuilder();
        java.util.regex.Matcher w = java.util.regex.Pattern.compile("[A-Za-z]+|[\\u4e00-\\u9fff]{2}|.", java.util.regex.Pattern.DOTALL).matcher(body);
        while (w.find()) {
            String word = w.group(), rep = synonyms.get(word.toLowerCase());
            if (rep != null && Character.isUpperCase(word.charAt(0))) rep = Character.toUpperCase(rep.charAt(0)) + rep.substring(1);
            sb.append(rep != null ? rep : word);
        }
        body = sb.toString();
        int comma = body.indexOf(", ");
        int cnComma = body.indexOf('，');
        if (comma > 0 && comma < body.length() - 2) {
            String a = body.substring(0, comma), b = body.substring(comma + 2);
            body = Character.toUpperCase(b.charAt(0)) + b.substring(1) + ", " + lowerFirst(a);
        } else if (cnComma > 0 && cnComma < body.length() - 1) {
            body = body.substring(cnComma + 1) + "，" + body.substring(0, cnComma);
        }
        return lead + body + punct;
    }
    private static String lowerFirst(String a) {
        if (a.length() > 1 && Character.isUpperCase(a.charAt(0)) && Character.isLowerCase(a.charAt(1)))
            return Character.toLowerCase(a.charAt(0)) + a.substring(1);
        return a;
    }
}
