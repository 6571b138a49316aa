#!/usr/bin/env python3
"""Android steps of the Maven build (build-notes.md §2-§4), run at generate-sources.

1. Unpacks each AAR that Maven copied to target/aar-files: classes.jar and libs/*.jar go into
   target/classes (test AARs into target/test-classes); res/ is copied to target/lib-res and
   normalised so that Debian's aapt v1 reads it.
2. Links src/main/res with the libraries' res against Debian's framework-res.apk into
   target/resources.ap_, and writes the R classes: the app's and the module packages' in full,
   each library's from its own R.txt with the app's values.
3. Writes com/android/tools/test_config.properties for Robolectric's binary resources.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The R namespace; the manifest's package is the application id, net.lantetix.ETstar.
APP_PACKAGE = "net.lantetix.phone"
# Packages given a full R with the same ids (--extra-packages): the modules, and the older screens of net.lantetix.ETstar.
MODULE_PACKAGES = ["net.lantetix.module.player", "net.lantetix.module.common", "net.lantetix.module.utils", "net.lantetix.ETstar"]
# Library res order: the first -S wins among overlays.
ORDER = ["com.google.android.material", "androidx.", "com.", "io.", "jp."]


def unpack(aar, dest_classes, name, kept):
    """Unpacks one AAR; the names of the library classes it put into dest_classes go into kept."""
    stamp = os.path.join(T, "aars", name + ".stamp")
    out = os.path.join(T, "aars", name)
    marker = dest_classes + "/.unpacked-" + name
    kept.add(marker)
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) and os.path.exists(marker) \
            and os.path.getsize(marker) > 0:
        kept.update(os.path.join(dest_classes, m) for m in open(marker).read().split("\n") if m)
        return out
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    os.makedirs(dest_classes, exist_ok=True)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    members = []
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith("/") or member in ("META-INF/MANIFEST.MF", "module-info.class") \
                            or member.endswith("/module-info.class"):
                        continue
                    z.extract(member, dest_classes)
                    members.append(member)
    open(marker, "w").write("\n".join(members))
    kept.update(os.path.join(dest_classes, m) for m in members)
    open(stamp, "w").close()
    return out


def aar_package(out):
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


VERSIONED = re.compile(r"-v(\d+)(?=$|-)")


def normalise_res(src, dst):
    """Copies one library's res/ so that aapt v1 accepts it (build-notes.md §3)."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()))
    for folder in sorted(os.listdir(src)):
        m = VERSIONED.search(folder)
        if m and int(m.group(1)) >= 30:
            continue
        for fn in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, fn)
            target = os.path.join(dst, folder, fn)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not fn.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = normalise_values(text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            for name, value in macros.items():
                text = text.replace("@macro/" + name + '"', value + '"').replace("@macro/" + name + "<", value + "<")
            open(target, "w", encoding="utf-8").write(text)


_FRAMEWORK_ATTRS = None


def framework_attrs():
    global _FRAMEWORK_ATTRS
    if _FRAMEWORK_ATTRS is None:
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        _FRAMEWORK_ATTRS = set(re.findall(r"spec resource 0x[0-9a-f]+ android:attr/(\w+): flags=0x4", out))
    return _FRAMEWORK_ATTRS


def normalise_values(text):
    # Framework attrs newer than framework-res.apk (API 29) are left out of styleables and styles.
    known = framework_attrs()
    text = re.sub(r'\s*<attr\b[^>]*?name="android:(\w+)"[^>]*?(/>|>.*?</attr>)',
                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    # aapt v1 reads no fraction dimens: each reference to one gets its value written in.
    for name, value in re.findall(r'<dimen name="([^"]+)">([^<]*%)</dimen>', text):
        text = text.replace("@dimen/" + name + "<", value + "<").replace("@dimen/" + name + '"', value + '"')
    text = re.sub(r'\s*<dimen name="[^"]+">[^<]*%</dimen>', "", text)

    def dedupe(m):
        seen = set()

        def attr(a):
            n = a.group(1)
            if n in seen:
                return ""
            seen.add(n)
            return a.group(0)
        return re.sub(r'\s*<attr\b[^>]*?name="(android:[^"]+)"[^>]*?(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    # A framework attr named in a styleable may not be given a format again.
    return re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r'\1\2', text)


def digest(paths):
    h = hashlib.sha1()
    for base in paths:
        if os.path.isfile(base):
            h.update(base.encode())
            h.update(str(os.path.getmtime(base)).encode())
        for dirpath, _, files in sorted(os.walk(base)):
            for fn in sorted(files):
                p = os.path.join(dirpath, fn)
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    return h.hexdigest()


def parse_r_txt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            entries.append(tuple(parts))
    return entries


def library_styleables(entries, values):
    """A library's styleables from its own R.txt: its framework attr ids as they are, its other attrs
    with the app's ids, sorted again by id; the index fields follow the new order."""
    arrays = {name: [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", value)]
              for jtype, rtype, name, value in entries if jtype == "int[]"}
    out = []
    for styleable, ids in arrays.items():
        fields = [(name, int(value)) for jtype, rtype, name, value in entries
                  if jtype == "int" and rtype == "styleable" and name.startswith(styleable + "_")
                  and not any(len(o) > len(styleable) and name.startswith(o + "_") and o.startswith(styleable + "_")
                              for o in arrays)]
        items = []
        for name, index in fields:
            attr = name[len(styleable) + 1:]
            if attr.startswith("android_") and index < len(ids) and ids[index] < 0x7f000000:
                items.append((ids[index], name))
            elif ("int", "attr", attr) in values:
                items.append((int(values[("int", "attr", attr)], 16), name))
        items.sort()
        out.append(("int[]", "styleable", styleable, "{ " + ", ".join("0x%08x" % i for i, _ in items) + " }"))
        out += [("int", "styleable", name, str(i)) for i, (_, name) in enumerate(items)]
    return out


def write_r(package, entries, values, dest):
    classes = {}
    for jtype, rtype, name, value in library_styleables(entries, values):
        classes.setdefault(rtype, []).append((jtype, name, value))
    for jtype, rtype, name, _ in entries:
        key = (jtype, rtype, name)
        if key in values and rtype != "styleable":
            classes.setdefault(rtype, []).append((jtype, name, values[key]))
        elif package.startswith("android.support.") and jtype == "int" and rtype != "styleable":
            # A support-library name that AndroidX dropped (its classes still name it): no resource.
            classes.setdefault(rtype, []).append((jtype, name, "0"))
    lines = ["/* Written by build/prepare.py from aapt's R.txt. */", f"package {package};", "",
             "public final class R {"]
    for rtype in sorted(classes):
        lines.append(f"  public static final class {rtype} {{")
        for jtype, name, value in classes[rtype]:
            if jtype == "int[]":
                lines.append(f"    public static final int[] {name} = {value};")
            else:
                lines.append(f"    public static final int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(dest, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    os.makedirs(os.path.join(T, "aars"), exist_ok=True)
    libs = []
    for scope, classes in (("main", os.path.join(T, "classes")), ("test", os.path.join(T, "test-classes"))):
        kept = set()
        for aar in sorted(glob.glob(os.path.join(T, "aar-files", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            out = unpack(aar, classes, name, kept)
            if scope == "main":
                libs.append((name, out))
        # Classes of an earlier compile would stand in for sources that are no longer compiled:
        # only the libraries' classes stay.
        for dirpath, _, files in os.walk(classes):
            for fn in files:
                path = os.path.join(dirpath, fn)
                if path not in kept:
                    os.remove(path)

    lib_res = []
    for name, out in libs:
        res = os.path.join(out, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dst = os.path.join(T, "lib-res", name)
        stamp = dst + ".stamp"
        if not os.path.exists(stamp):
            shutil.rmtree(dst, ignore_errors=True)
            normalise_res(res, dst)
            open(stamp, "w").close()
        package = aar_package(out)
        if package.startswith("android.support."):
            # The old support libraries' attrs clash with AndroidX's; their R gets AndroidX's values.
            continue
        rank = next(i for i, p in enumerate(ORDER + [""]) if package.startswith(p))
        lib_res.append((rank, name, dst, package, os.path.join(out, "R.txt")))
    lib_res.sort()

    app_res = os.path.join(ROOT, "src", "main", "res")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    # The app's assets over the libraries' (a library may read its data files from the assets).
    lib_assets = [os.path.join(out, "assets") for _, out in libs if os.path.isdir(os.path.join(out, "assets"))]
    assets = os.path.join(T, "merged-assets")
    gen = os.path.join(T, "generated-sources", "r")
    key = digest([app_res, manifest, os.path.join(ROOT, "src", "main", "assets")] + lib_assets
                 + [d for _, _, d, _, _ in lib_res]) + str(len(lib_res))
    key_file = os.path.join(T, "resources.key")
    if not (os.path.exists(key_file) and open(key_file).read() == key and os.path.exists(gen) and os.path.isdir(assets)):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        shutil.rmtree(assets, ignore_errors=True)
        for d in lib_assets + [os.path.join(ROOT, "src", "main", "assets")]:
            if os.path.isdir(d):
                shutil.copytree(d, assets, dirs_exist_ok=True)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
               "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "-J", gen,
               "--output-text-symbols", T, "--custom-package", APP_PACKAGE, "--extra-packages", ":".join(MODULE_PACKAGES)]
        if os.path.isdir(app_res):
            cmd += ["-S", app_res]
        for _, _, d, _, _ in lib_res:
            cmd += ["-S", d]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit("aapt failed")
        values = {(j, t, n): v for j, t, n, v in parse_r_txt(os.path.join(T, "R.txt"))}
        done = {APP_PACKAGE} | set(MODULE_PACKAGES)
        for _, name, _, package, rtxt in lib_res + [(0, n, None, aar_package(o), os.path.join(o, "R.txt")) for n, o in libs]:
            if package in done or not os.path.exists(rtxt):
                continue
            done.add(package)
            write_r(package, parse_r_txt(rtxt), values, gen)
        open(key_file, "w").write(key)

    props = os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        f.write(f"android_merged_assets={assets}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
