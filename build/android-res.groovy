// Runs inside Maven (gmavenplus-plugin, goal "execute", phase generate-sources).
// 1. Unpacks every AAR dependency (direct and transitive) into target/aars/.
// 2. Puts each AAR's classes.jar (and libs/*.jar) on the compile and test classpath, by
//    pointing the resolved Maven artifact at classes.jar and giving it an artifact handler
//    that is "added to classpath" (kotlinc, javac and surefire all read project.getArtifacts()
//    after this point; Maven does not resolve again within the build).
// 3. Runs Debian's aapt2 (default) or aapt once over the app's res/ plus every AAR's res/:
//    target/aapt/resources.ap_ (the resource APK that Robolectric loads), the app's R.java
//    and R.txt; then writes R.java for each library package from that library's R.txt with
//    the final ids. In aapt (v1) mode the library res/ get a few meaning-keeping rewrites
//    first, and res/navigation is compiled as res/xml plus an R.navigation alias class.
// 4. Optional: kotlinx.android.synthetic accessors as generated source (android.syntheticViews).
// Properties (pom <properties> or -D): android.aaptMode (aapt2|aapt), android.aapt (binary),
// android.frameworkRes, android.minSdk, android.targetSdk, android.manifest, android.res,
// android.assets, android.stripTestKotlinModules, android.syntheticViews.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

// a -Dname=value on the command line wins over the pom's <properties>
def prop = { String k, String dflt -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k, dflt) }
File basedir = project.basedir
File buildDir = new File(project.build.directory)
File aarRoot = new File(buildDir, 'aars')
File rDir = new File(buildDir, 'generated-sources/r')
File apk = new File(buildDir, 'aapt/resources.ap_')
File manifest = new File(basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(basedir, prop('android.res', 'src/main/res'))
File appAssets = new File(basedir, prop('android.assets', 'src/main/assets'))
// aapt2 (default) or aapt: both come with Debian's package "aapt"
String aaptMode = prop('android.aaptMode', 'aapt2')
String aapt = prop('android.aapt', aaptMode)
String frameworkRes = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
String minSdk = prop('android.minSdk', '21')
String targetSdk = prop('android.targetSdk', '29')

def manifestPackage = { File f ->
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.setNamespaceAware(false)
    dbf.newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) return
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}

// aapt (v1) rejects things that aapt2 accepts; rewrite the unpacked library resources
// (only in target/aars) so that they compile. Each rewrite keeps the meaning.
def fixLibraryRes = { File resDir ->
    int changed = 0
    resDir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        String u = t
        if (!f.parentFile.name.startsWith('values')) {
            // aapt (v1) does not see an id that a layout references before the element
            // that declares it with @+id: declare it at the first use instead.
            u = u.replace('="@id/', '="@+id/')
            if (u != t) { f.setText(u, 'UTF-8'); changed++ }
            return
        }
        // <attr format="float" name="android:alpha"/> inside <declare-styleable>: a framework
        // attribute may not be given a format again ("has already been defined").
        u = u.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:[^"]*")/, '$1$2')
        u = u.replaceAll(/(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"/, '$1')
        // <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
        u = u.replaceAll(/<id(\s+name="[^"]*")\s*\/>/, '<item type="id"$1/>')
        if (u != t) { f.setText(u, 'UTF-8'); changed++ }
    }
    changed
}

// 0. The first commit's sources that are in the build: src/main/java less the paths that
//    build/excluded-sources.txt names (one glob a line, relative to src/main/java; '#' comments),
//    copied to target/app-src, the pom's sourceDirectory. stubs/ (stand-ins) is a source root too.
File srcMain = new File(basedir, 'src/main/java')
File appSrc = new File(buildDir, 'app-src')
File excludedList = new File(basedir, 'build/excluded-sources.txt')
def fs = java.nio.file.FileSystems.default
List excluded = excludedList.exists() ? excludedList.readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { fs.getPathMatcher('glob:' + it.split(/\s+/)[0]) } : []
appSrc.deleteDir(); appSrc.mkdirs()
int copied = 0, left = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath())
    if (excluded.any { it.matches(rel) }) { left++; return }
    File out = new File(appSrc, rel.toString())
    out.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), out.toPath())
    copied++
}
log.info("sources in the build: ${copied}; left out by build/excluded-sources.txt: ${left}")
File stubs = new File(basedir, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)

DefaultArtifactHandler onClasspath = new DefaultArtifactHandler('aar')
onClasspath.extension = 'aar'
onClasspath.addedToClasspath = true
onClasspath.language = 'java'

List<File> libResDirs = []
Map<String, Set<String>> libSymbols = new LinkedHashMap()   // package -> "type name" from its R.txt
Set extraArtifacts = new LinkedHashSet()
int count = 0
// project.artifacts is in resolution order: direct dependencies first, so res/ of a
// library comes before the res/ of the libraries it depends on (first -S wins in aapt).
project.artifacts.findAll { it.type == 'aar' && it.file != null }.each { a ->
    boolean testOnly = a.scope == 'test'   // e.g. androidx.test:monitor from Robolectric
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    if (a.file.name.endsWith('.aar')) {
        if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
            dir.deleteDir(); dir.mkdirs()
            unzip(a.file, dir)
            if (aaptMode == 'aapt' && new File(dir, 'res').isDirectory()) {
                int n = fixLibraryRes(new File(dir, 'res'))
                if (n > 0) log.info("rewrote ${n} resource file(s) of ${a.artifactId} for aapt")
            }
            stamp.text = a.file.absolutePath
        }
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {            // an AAR with no code: give javac an empty jar
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = onClasspath
    count++
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
            def extra = new DefaultArtifact(a.groupId, a.artifactId + '__' + j.name.replace('.jar', ''),
                    a.baseVersion, a.scope, 'jar', null, onClasspath)
            extra.file = j
            extraArtifacts << extra
        }
    }
    File res = new File(dir, 'res')
    if (testOnly) return
    if (res.isDirectory() && res.list().length > 0) libResDirs << res
    File rTxt = new File(dir, 'R.txt')
    File libManifest = new File(dir, 'AndroidManifest.xml')
    if (libManifest.exists() && rTxt.exists() && rTxt.length() > 0) {
        String pkg = manifestPackage(libManifest)
        if (pkg) libSymbols.computeIfAbsent(pkg, { new LinkedHashSet() }).addAll(
                rTxt.readLines().findAll { it.trim() }.collect { it.split(' ', 4)[1..2].join(' ') })
    }
}
// Kotlin 1.7 (needed for kotlin-android-extensions) with -Xskip-metadata-version-check still
// crashes on a META-INF/*.kotlin_module written by Kotlin 2.x. Test-only jars that carry one
// (test-parameter-injector from Robolectric) are given to the compiler without that file;
// tests do not call their Kotlin top-level functions.
if (prop('android.stripTestKotlinModules', 'false') == 'true') {
    File strippedDir = new File(buildDir, 'stripped-test-jars')
    project.artifacts.findAll { it.scope == 'test' && it.file?.name?.endsWith('.jar') }.each { a ->
        boolean tooNew = false
        new ZipFile(a.file).withCloseable { z ->
            z.entries().findAll { it.name.endsWith('.kotlin_module') }.each { e ->
                def din = new DataInputStream(z.getInputStream(e))
                int n = din.readInt()
                if (n > 0 && din.readInt() >= 2) tooNew = true
            }
        }
        if (!tooNew) return
        File stripped = new File(strippedDir, "${a.groupId}-${a.artifactId}-${a.baseVersion}.jar")
        if (!stripped.exists() || stripped.lastModified() < a.file.lastModified()) {
            stripped.parentFile.mkdirs()
            new ZipFile(a.file).withCloseable { z ->
                new java.util.zip.ZipOutputStream(new FileOutputStream(stripped)).withCloseable { zos ->
                    z.entries().each { e ->
                        if (e.name.endsWith('.kotlin_module')) return
                        zos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                        zos << z.getInputStream(e)
                        zos.closeEntry()
                    }
                }
            }
        }
        log.info("test classpath: ${a.artifactId} without its Kotlin 2 .kotlin_module")
        a.file = stripped
    }
}

if (!extraArtifacts.isEmpty()) {
    Set all = new LinkedHashSet(project.artifacts)
    all.addAll(extraArtifacts)
    project.artifacts = all
}
log.info("AARs on the classpath: ${count} (+${extraArtifacts.size()} libs/ jars); library R packages: ${libSymbols.size()}")

String appPackage = manifestPackage(manifest)
libSymbols.remove(appPackage)

// aapt (v1) has no "navigation" resource type: compile res/navigation/*.xml as res/xml/
// (in a copy of the app's res/ in which @navigation/ reads @xml/), and afterwards add an
// R.navigation class to the app's R.java with the same ids.
// The copy gets the same aapt (v1) rewrites as the library resources.
List<String> navGraphs = []
File appResForAapt = aaptMode == 'aapt' ? new File(buildDir, 'aapt/app-res') : appRes
if (aaptMode == 'aapt') appResForAapt.deleteDir()
if (aaptMode == 'aapt' && appRes.isDirectory()) {
    appRes.eachFileRecurse { f ->
        if (f.isDirectory()) return
        String rel = appRes.toPath().relativize(f.toPath()).toString()
        if (rel.startsWith('navigation/')) {
            navGraphs << f.name.replaceFirst(/\.xml$/, '')
            rel = 'xml/' + rel.substring('navigation/'.length())
        }
        File out = new File(appResForAapt, rel)
        out.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) out.setText(f.getText('UTF-8').replace('@navigation/', '@xml/'), 'UTF-8')
        else out.bytes = f.bytes
    }
    fixLibraryRes(appResForAapt)
}

if (!new File(frameworkRes).isFile()) {
    throw new RuntimeException("${frameworkRes} is missing: apt-get install -y aapt android-framework-res")
}
rDir.deleteDir(); rDir.mkdirs()
apk.parentFile.mkdirs()
List<String> cmd
if (aaptMode == 'aapt') {
    cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path,
           '-I', frameworkRes,
           '-J', rDir.path,
           '-F', apk.path,
           '--output-text-symbols', apk.parentFile.path,
           '--min-sdk-version', minSdk, '--target-sdk-version', targetSdk]
    if (appResForAapt.isDirectory()) cmd += ['-S', appResForAapt.path]   // first -S wins
    libResDirs.each { cmd += ['-S', it.path] }
} else {
    // aapt2: compile each res/ dir to a .zip of .flat files (a library's only once), then
    // link them all as overlays, lowest priority first: deepest dependency ... app.
    def compile = { File resDir, File out, boolean always ->
        if (!always && out.exists()) return out
        out.parentFile.mkdirs()
        Process c
        try {
            c = new ProcessBuilder([aapt, 'compile', '--dir', resDir.path, '-o', out.path]).redirectErrorStream(true).start()
        } catch (IOException e) {
            throw new RuntimeException("cannot run ${aapt}: apt-get install -y aapt android-framework-res", e)
        }
        String o = c.inputStream.text
        if (c.waitFor() != 0) { log.error(o); throw new RuntimeException("aapt2 compile ${resDir} failed") }
        out
    }
    List<File> flats = libResDirs.collect { File res ->
        File dir = res.parentFile
        compile(res, new File(buildDir, "aapt/flat/${dir.parentFile.name}/${dir.name}.zip"), false)
    }
    cmd = [aapt, 'link', '--auto-add-overlay',
           '--manifest', manifest.path,
           '-I', frameworkRes,
           '--java', rDir.path,
           '-o', apk.path,
           '--output-text-symbols', new File(apk.parentFile, 'R.txt').path,
           '--min-sdk-version', minSdk, '--target-sdk-version', targetSdk]
    flats.reverse().each { cmd += ['-R', it.path] }
    if (appRes.isDirectory()) cmd += ['-R', compile(appRes, new File(buildDir, 'aapt/flat/app.zip'), true).path]
}
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
log.debug(cmd.join(' '))
new File(buildDir, 'aapt/aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
long t0 = System.currentTimeMillis()
Process p
try {
    p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
} catch (IOException e) {
    throw new RuntimeException("cannot run ${aapt}: apt-get install -y aapt android-framework-res", e)
}
String out = p.inputStream.text
int rc = p.waitFor()
if (rc != 0) {
    log.error(out)
    throw new RuntimeException("${aaptMode} failed with exit code ${rc} (command in target/aapt/aapt-command.txt)")
}
if (out.trim()) log.debug(out)
log.info("${aaptMode}: ${libResDirs.size() + 1} res dirs -> ${apk.name} + R.java in ${System.currentTimeMillis() - t0} ms")

// R for each library package, as the Android Gradle plugin makes it: the symbols that the
// library's own R.txt lists, with the final ids from the app's R.txt.
Map<String, String> finalIds = [:]
new File(apk.parentFile, 'R.txt').eachLine { line ->
    def parts = line.split(' ', 4)           // int[] styleable Foo { ... } | int attr bar 0x7f..
    if (parts.length == 4) finalIds[parts[1] + ' ' + parts[2]] = parts[0] + ' ' + parts[3]
}
int missing = 0
libSymbols.each { pkg, symbols ->
    Map<String, List<String>> byType = new TreeMap()
    symbols.each { sym ->
        String v = finalIds[sym]
        if (v == null) { missing++; return }
        def (type, name) = sym.split(' ')
        def (jtype, value) = v.split(' ', 2)
        byType.computeIfAbsent(type, { [] }) << (jtype == 'int[]'
                ? "        public static final int[] ${name} = ${value};"
                : "        public static final int ${name} = ${value};")
    }
    StringBuilder sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n    private R() {}\n")
    byType.each { type, fields ->
        sb.append("    public static final class ${type} {\n        private ${type}() {}\n")
        fields.each { sb.append(it).append('\n') }
        sb.append('    }\n')
    }
    sb.append('}\n')
    File f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText(sb.toString(), 'UTF-8')
}
if (missing) log.warn("${missing} library R symbol(s) not in the app's R.txt (left out)")
if (navGraphs) {
    File appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
    String r = appR.getText('UTF-8')
    def xmlClass = (r =~ /(?s)public static final class xml \{(.*?)\n    \}/)
    StringBuilder nav = new StringBuilder('    public static final class navigation {\n')
    navGraphs.each { name ->
        def m = (xmlClass[0][1] =~ /public static final int ${name}=(0x[0-9a-f]+);/)
        nav.append("        public static final int ${name}=${m[0][1]};\n")
    }
    nav.append('    }\n')
    int end = r.lastIndexOf('}')
    appR.setText(r.substring(0, end) + nav + r.substring(end), 'UTF-8')
}
project.addCompileSourceRoot(rDir.path)

// Optional (android.syntheticViews=true): instead of the kotlin-android-extensions compiler
// plugin (which needs Kotlin <= 1.7.22), generate the kotlinx.android.synthetic.main.<layout>
// accessors as Kotlin source, so that any Kotlin version compiles the same imports.
if (prop('android.syntheticViews', 'false') == 'true') {
    File synDir = new File(buildDir, 'generated-sources/synthetic')
    synDir.deleteDir(); synDir.mkdirs()
    File androidAll = project.artifacts.find { it.artifactId == 'android-all' }?.file
    Set<String> frameworkClasses = new HashSet()
    if (androidAll) new ZipFile(androidAll).withCloseable { z ->
        z.entries().each { e -> if (e.name ==~ /android\/(widget|webkit|app|view)\/[A-Za-z0-9]+\.class/) frameworkClasses << e.name }
    }
    def viewClass = { String tag ->
        if (tag.contains('.')) return tag
        for (String prefix in ['android/widget/', 'android/webkit/', 'android/app/', 'android/view/']) {
            if (frameworkClasses.contains(prefix + tag + '.class')) return prefix.replace('/', '.') + tag
        }
        'android.view.View'
    }
    Map<String, Map<String, String>> layouts = new TreeMap()   // layout -> id -> type
    appRes.eachDir { d ->
        if (!(d.name ==~ /layout(-.*)?/)) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
            def doc = dbf.newDocumentBuilder().parse(f)
            Map<String, String> ids = layouts.computeIfAbsent(f.name - '.xml', { new TreeMap() })
            def walk
            walk = { org.w3c.dom.Element el ->
                String id = el.getAttributeNS('http://schemas.android.com/apk/res/android', 'id')
                def m = id =~ /^@\+?id\/(.+)$/
                String tag = el.tagName
                if (m && !(tag in ['fragment', 'requestFocus', 'tag', 'merge'])) {
                    String type = tag == 'include' ? 'android.view.View'
                            : tag == 'view' ? el.getAttribute('class') : viewClass(tag)
                    String name = m[0][1]
                    ids[name] = (ids.containsKey(name) && ids[name] != type) ? 'android.view.View' : type
                }
                def kids = el.childNodes
                for (int i = 0; i < kids.length; i++) if (kids.item(i) instanceof org.w3c.dom.Element) walk(kids.item(i))
            }
            walk(doc.documentElement)
        }
    }
    // Java helpers: a Java return type without nullability annotation is a platform type in
    // Kotlin (View!), as the plugin's accessors were.
    File helper = new File(synDir, 'kotlinx/android/synthetic/SyntheticFinder.java')
    helper.parentFile.mkdirs()
    helper.text = '''package kotlinx.android.synthetic;

import android.view.View;

public final class SyntheticFinder {
    private SyntheticFinder() {}
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, int id) { return v == null ? null : (T) v.findViewById(id); }
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(android.app.Activity a, int id) { return (T) a.findViewById(id); }
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(android.app.Dialog d, int id) { return (T) d.findViewById(id); }
    public static <T extends View> T find(androidx.fragment.app.Fragment f, int id) { return find(f.getView(), id); }
    public static <T extends View> T find(kotlinx.android.extensions.LayoutContainer c, int id) { return find(c.getContainerView(), id); }
}
'''
    String rClass = appPackage + '.R'
    layouts.each { layout, ids ->
        if (ids.isEmpty()) return
        String pkg = "kotlinx.android.synthetic.main.${layout}"
        StringBuilder a = new StringBuilder("@file:Suppress(\"unused\")\npackage ${pkg}\n\nimport kotlinx.android.synthetic.SyntheticFinder\n\n")
        StringBuilder v = new StringBuilder("@file:Suppress(\"unused\")\npackage ${pkg}.view\n\nimport kotlinx.android.synthetic.SyntheticFinder\n\n")
        ids.each { name, type ->
            ['android.app.Activity', 'android.app.Dialog', 'androidx.fragment.app.Fragment',
             'kotlinx.android.extensions.LayoutContainer'].each { recv ->
                a.append("inline val ${recv}.${name} get() = SyntheticFinder.find<${type}>(this, ${rClass}.id.${name})\n")
            }
            v.append("inline val android.view.View.${name} get() = SyntheticFinder.find<${type}>(this, ${rClass}.id.${name})\n")
        }
        File dir = new File(synDir, pkg.replace('.', '/'))
        dir.mkdirs()
        new File(dir, "${layout}.kt").text = a.toString()
        new File(dir, "view/${layout}.kt").with { parentFile.mkdirs(); text = v.toString() }
    }
    log.info("synthetic view accessors generated for ${layouts.count { !it.value.isEmpty() }} layouts")
    project.addCompileSourceRoot(synDir.path)
}
