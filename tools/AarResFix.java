/*
 * Makes library resource folders acceptable to the older compiler by running ordered passes over
 * every given res directory, all sharing static state (the framework name set, the macro table,
 * the change counters and maxSdk). First it deletes folders for newer platform levels. Next it
 * collects every macro from all directories, which must happen before any file is rewritten. Then
 * each XML file goes through a chain of regex rewrites and is saved only if it changed.
 * Layout-type files that still mention the aapt namespace are finally restructured through a DOM
 * parse. Each rewrite goes through replace, which tallies changed matches into the summary printed
 * at the end.
 */
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rewrites library res/ folders from AARs (written for aapt2, newer platforms) in place, so that
 * Debian's aapt 1 with the API-29 framework-res.apk compiles them. Java single-file program:
 *
 *   java AarResFix.java FRAMEWORK_NAMES MAX_SDK RES_DIR...
 *
 * FRAMEWORK_NAMES: lines "android:TYPE/NAME" from `aapt dump resources framework-res.apk`.
 * What it does (each is something aapt 1 rejects or gets wrong):
 *  - drops resource folders qualified -vNN with NN > MAX_SDK (they reference API 30+ resources)
 *  - inlines aapt2 macros (<macro name="m">v</macro>, used as @macro/m) and removes them
 *  - <id name="x"/>                          -> <item type="id" name="x"/>
 *  - <attr name="android:x" format="..."/>   -> <attr name="android:x"/>   (known framework attr)
 *  - <attr name="android:x"/> (attr unknown to API 29, e.g. lStar) -> <attr name="android_x" .../>,
 *    an app attr whose R.styleable field has the same name (Foo_android_x), never set
 *  - <item name="android:x"> in styles and android:x="..." in XML files with x unknown: removed
 *  - <dimen name="x">30%</dimen>             -> <item name="x" type="dimen" format="fraction">
 *  - "@id/x" in non-values XML               -> "@+id/x" (aapt 1 rejects forward references)
 *  - <aapt:attr name="android:x"><child/></aapt:attr> -> child moved to its own file, referenced
 *  - strings with several non-positional %s  -> formatted="false"
 * It prints what it could not fix (a reference to a framework resource newer than MAX_SDK).
 */
public class AarResFix {
    /**
     * Used both for the xmlns:android declaration on extracted files and for setting android:
     * attributes on the parent element.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Format given to a renamed app attr that was declared with neither a format nor a body, so it
     * accepts any kind of value.
     */
    static final String ANY_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction";

    /**
     * Entries are "type/name" with the "android:" prefix cut off; fixValues, fixXml and unknownRef
     * all look names up here.
     */
    static final Set<String> framework = new HashSet<>();   // "attr/lStar", "color/white", ...
    /**
     * Macro name to trimmed body, filled from all res dirs; a later definition with the same name
     * overwrites an earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * A TreeMap, so the final summary prints its keys in sorted order.
     */
    static final Map<String, Integer> counts = new TreeMap<>();
    static int maxSdk;

    public static void main(String[] args) throws Exception {
        // Only lines starting with "android:" are kept; trim strips trailing whitespace from the
        // dump.
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            if (line.startsWith("android:")) framework.add(line.substring("android:".length()).trim());
        }
        maxSdk = Integer.parseInt(args[1]);
        List<Path> resDirs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) resDirs.add(Paths.get(args[i]));

        // Folders are dropped first, so files inside them are never scanned for macros or
        // rewritten.
        for (Path res : resDirs) dropNewerFolders(res);
        // Every directory's macros are gathered before any file is fixed, because a macro defined
        // in one dir may be used in another and inlineMacros throws on an unknown name.
        for (Path res : resDirs) collectMacros(res);
        for (Path res : resDirs) {
            for (Path f : xmlFiles(res)) {
                // The parent folder name decides the mode, so values-v21 or values-night are also
                // treated as values files.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String fixed = values ? fixValues(text, f) : fixXml(text, f);
                // Unchanged files are not rewritten.
                if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
                // Only non-values files that still contain the aapt namespace URI after the text
                // pass are parsed and restructured.
                if (!values && fixed.contains(AAPT_NS)) extractInlineResources(f);
            }
        }
        System.out.println("AarResFix: " + counts);
    }

    static void count(String what) {
        counts.merge(what, 1, Integer::sum);
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Recursive walk, sorted so files are processed and reported in a stable order.
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Only direct children of res are checked. Each name is split on '-', so with maxSdk 29
     * "values-v30" yields qualifier "v30" and is deleted, while "drawable-v21" stays.
     */
    static void dropNewerFolders(Path res) throws IOException {
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.collect(Collectors.toList())) {
                for (String q : dir.getFileName().toString().split("-")) {
                    if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > maxSdk) {
                        deleteTree(dir);
                        count("dropped -v" + q.substring(1) + " folder");
                        break;
                    }
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is empty
            // when it is deleted. The IOException is wrapped because the lambda cannot throw
            // checked exceptions.
            s.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /**
     * The lazy body stops at the first </macro>, DOTALL lets a body span lines, and trailing
     * whitespace is consumed so removal leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);

    static void collectMacros(Path res) throws IOException {
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // Files without macros are skipped and not rewritten.
            if (!text.contains("<macro")) continue;
            Matcher m = MACRO.matcher(text);
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                count("macro inlined");
            }
            // Definitions are stripped on disk right away, so the later read in main sees
            // macro-free text.
            Files.writeString(f, MACRO.matcher(text).replaceAll(""), StandardCharsets.UTF_8);
        }
    }

    static String inlineMacros(String text) {
        // Up to 10 rounds resolve macros whose values use other macros. A chain deeper than that,
        // or a cycle, leaves @macro/ text behind.
        for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) throw new IllegalStateException("unknown macro " + m.group());
                // quoteReplacement keeps any $ or \ in a macro value literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    /**
     * Matches only the self-closing or empty-element forms of <id>.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Group 1 and group 3 are the other attributes around name, and group 5 is the body of a
     * non-self-closing attr (enum or flag values). Group 5 is null for the self-closing form.
     */
    static final Pattern ATTR_ANDROID = Pattern.compile(
            "<attr\\b([^>]*?)\\bname=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern FORMAT = Pattern.compile("\\bformat=\"([^\"]*)\"");
    /**
     * Includes indentation and the line break, so a removed item leaves no empty line; only items
     * with a plain text body match.
     */
    static final Pattern STYLE_ITEM_ANDROID = Pattern.compile(
            "[ \\t]*<item\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*>[^<]*</item>[ \\t]*\\r?\\n?");
    /**
     * Accepts values such as "30%" or "-5.5%p".
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile(
            "<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    /**
     * Any item with a plain text body; its text is checked for references to missing framework
     * resources.
     */
    static final Pattern ITEM = Pattern.compile("[ \\t]*<item\\b[^>]*>([^<]*)</item>[ \\t]*\\r?\\n?");
    static final Pattern FW_REF = Pattern.compile("[@?]\\+?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
    static final Pattern STRING = Pattern.compile("<string\\b([^>]*)>(.*?)</string>", Pattern.DOTALL);

    static String fixValues(String text, Path file) {
        text = inlineMacros(text);
        text = replace(ID, text, m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>", "<id> -> <item type=id>");
        // For a known framework attr, any format and body are removed, and the change is counted
        // only if one of them was present.
        text = replace(ATTR_ANDROID, text, m -> {
            String name = m.group(2);
            String attrs = m.group(1) + m.group(3);
            if (framework.contains("attr/" + name)) {
                if (FORMAT.matcher(attrs).find() || m.group(5) != null) count("format dropped from android: attr");
                return "<attr name=\"android:" + name + "\"/>";
            }
            // An unknown attr becomes an app attr, e.g. android:lStar becomes android_lStar. It
            // keeps its own format; with a body and no format it gets none; with neither it gets
            // ANY_FORMAT.
            count("android:" + name + " (newer than API " + maxSdk + ") -> app attr android_" + name);
            Matcher fm = FORMAT.matcher(attrs);
            String format = fm.find() ? fm.group(1) : (m.group(5) != null ? null : ANY_FORMAT);
            String head = "<attr name=\"android_" + name + "\"" + (format == null ? "" : " format=\"" + format + "\"");
            return m.group(5) == null ? head + "/>" : head + ">" + m.group(5) + "</attr>";
        }, null);
        // Style items setting unknown android: attrs are removed whole; items for known attrs are
        // kept unchanged.
        text = replace(STYLE_ITEM_ANDROID, text, m -> framework.contains("attr/" + m.group(1)) ? m.group()
                : drop("style item android:" + m.group(1)), null);
        text = replace(DIMEN_FRACTION, text, m -> "<item name=\"" + m.group(1)
                + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>", "dimen % -> fraction item");
        // Runs after the style-item pass and drops any remaining item whose text references a
        // missing framework resource, e.g. ?android:attr/lStar.
        text = replace(ITEM, text, m -> unknownRef(m.group(1)) == null ? m.group()
                : drop("item referencing android:" + unknownRef(m.group(1))), null);
        // Strings that already set formatted= or contain markup are left alone. "%s and %d" counts
        // 2 and gets formatted="false". "%1$s %2$s" counts 0, because a digit after % fails the
        // first alternative and '$' is not a letter for the second. "%%" never counts.
        text = replace(STRING, text, m -> {
            String body = m.group(2);
            if (m.group(1).contains("formatted=") || body.contains("<")) return m.group();
            long plain = Pattern.compile("%[^%\\s0-9$]|%[0-9.]+[a-zA-Z]").matcher(body).results().count();
            if (plain < 2) return m.group();
            count("string formatted=false");
            return "<string" + m.group(1) + " formatted=\"false\">" + body + "</string>";
        }, null);
        // Whatever still references a missing framework resource after the rewrites is printed,
        // not changed.
        report(text, file);
        return text;
    }

    /**
     * The leading whitespace is part of the match, so a removed attribute leaves no double space.
     */
    static final Pattern XML_ATTR_ANDROID = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");
    /**
     * Any prefixed attribute whose value starts with @ or ?, e.g. app:tint="?android:attr/x".
     */
    static final Pattern XML_ATTR_WITH_REF = Pattern.compile("\\s+[A-Za-z0-9_]+:[A-Za-z0-9_]+=\"([@?][^\"]*)\"");

    static String fixXml(String text, Path file) {
        text = inlineMacros(text);
        // Matches only right after a quote, so values that are already "@+id/" are not touched.
        text = replace(Pattern.compile("\"@id/"), text, m -> "\"@+id/", "@id/ -> @+id/");
        text = replace(XML_ATTR_ANDROID, text, m -> framework.contains("attr/" + m.group(1)) ? m.group()
                : drop("xml attribute android:" + m.group(1)), null);
        text = replace(XML_ATTR_WITH_REF, text, m -> unknownRef(m.group(1)) == null ? m.group()
                : drop("xml attribute referencing android:" + unknownRef(m.group(1))), null);
        report(text, file);
        return text;
    }

    static String drop(String what) {
        count("removed " + what);
        return "";
    }

    /** The first framework reference in s that the API-29 framework does not have, or null. */
    static String unknownRef(String s) {
        Matcher m = FW_REF.matcher(s);
        while (m.find()) {
            // A reference without a type is an attr, e.g. ?android:colorAccent is looked up as
            // attr/colorAccent.
            String type = m.group(1) == null ? "attr" : m.group(1);
            if (s.charAt(m.start()) == '?' && m.group(1) == null) type = "attr";
            // The character after the sigil is checked, so "@+android:id/x" is skipped rather than
            // looked up.
            if (type.equals("id") && s.charAt(m.start() + 1) == '+') continue;
            // Returns the first missing one; if attr/lStar is absent from the framework list,
            // "?android:attr/lStar" gives "attr/lStar".
            if (!framework.contains(type + "/" + m.group(2))) return type + "/" + m.group(2);
        }
        return null;
    }

    static void report(String text, Path file) {
        // XML comments are removed first, so references inside them are not reported.
        String bad = unknownRef(text.replaceAll("<!--.*?-->", ""));
        if (bad != null) System.out.println("AarResFix: left in " + file + ": android:" + bad);
    }

    interface Fn {
        String apply(Matcher m);
    }

    /**
     * fn maps each match to its replacement text, and what is counted only for matches whose text
     * actually changed.
     */
    static String replace(Pattern p, String text, Fn fn, String what) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        boolean any = false;
        while (m.find()) {
            String r = fn.apply(m);
            if (!r.equals(m.group())) {
                any = true;
                if (what != null) count(what);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        // If no match changed, the original string is returned without rebuilding.
        if (!any) return text;
        m.appendTail(sb);
        return sb.toString();
    }

    /** aapt2's inline resources: move each <aapt:attr> child into a file of its own. */
    static void extractInlineResources(Path file) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getElementsByTagNameNS lookups below.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(file.toFile());
        // For res/drawable-v24/ic_x.xml, base is "ic_x" and type is "drawable", giving references
        // like @drawable/ic_x__0.
        String base = file.getFileName().toString().replace(".xml", "");
        String type = file.getParent().getFileName().toString().split("-")[0];
        int n = 0;
        // The node list is fetched again on each pass because extraction changes the tree. An
        // aapt:attr with no nested aapt:attr is taken first, so when an outer one is extracted
        // later, its copied child already holds the inner reference.
        while (true) {
            NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            Element inline = null;
            for (int i = list.getLength() - 1; i >= 0 && inline == null; i--) {   // innermost first
                Element e = (Element) list.item(i);
                if (e.getElementsByTagNameNS(AAPT_NS, "attr").getLength() == 0) inline = e;
            }
            if (inline == null) break;
            Element child = null;
            for (Node c = inline.getFirstChild(); c != null; c = c.getNextSibling()) {
                // Keeps the last element child; text and comment nodes are skipped.
                if (c instanceof Element) child = (Element) c;
            }
            // Names run base__0, base__1 and so on within one file, and each is written next to
            // the source file.
            String name = base + "__" + n++;
            Document out = dbf.newDocumentBuilder().newDocument();
            Element root = (Element) out.importNode(child, true);
            // Declares the android prefix on the new root, since the copied element's ancestors
            // are not part of the new document.
            root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            out.appendChild(root);
            write(out, file.resolveSibling(name + ".xml"));
            Element parent = (Element) inline.getParentNode();
            String attr = inline.getAttribute("name");
            String ref = "@" + type + "/" + name;
            // The aapt:attr name names the parent attribute to set, e.g. name="android:drawable"
            // gives the parent android:drawable="@drawable/ic_x__0".
            if (attr.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attr, ref);
            else parent.setAttribute(attr, ref);
            parent.removeChild(inline);
            count("aapt:attr extracted");
        }
        // Once nothing is left to extract, the aapt prefix declaration is removed from the root
        // and the whole document is saved over the source file.
        doc.getDocumentElement().removeAttributeNS("http://www.w3.org/2000/xmlns/", "aapt");
        write(doc, file);
    }

    static void write(Document doc, Path to) throws Exception {
        // An identity transform that serializes the DOM to the file.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(to.toFile()));
    }
}
