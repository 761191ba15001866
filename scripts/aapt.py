#!/usr/bin/env python3
"""Build step between dependency resolution and compilation (called by the pom).

1. Unpacks each AAR that Maven copied to <target>/aar-files: its classes (classes.jar, libs/*.jar) into
   <target>/classes, where javac, kotlinc and the tests find them, and its res/ into <target>/aars/<name>/res.
2. Rewrites, in those unpacked copies only, what Debian's aapt1 cannot read: <macro>, <id name=.../> tags,
   duplicate attributes and attributes the API 29 framework lacks (android:lStar and the like).
3. Links src/main/res with the AARs' res through aapt: R.java for com.lorrolin.studyroom and for each AAR package
   with resources (final ids), and <target>/resources.ap_ with the assets, for Robolectric
   (com/android/tools/test_config.properties).
Usage: aapt.py <project dir> <framework-res.apk> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.lorrolin.studyroom"
# Packages whose R class the first commit holds as source and the build compiles: no second R is generated for them.
# (The first commit's androidx.recyclerview R is left out of the compile instead: aapt makes that one.)
OWN_R_PACKAGES = {"androidx.lifecycle.runtime", "com.android.billingclient"}

project, framework, target = sys.argv[1], sys.argv[2], sys.argv[3]
aar_files = os.path.join(target, "aar-files")
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")


def unpack(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name.endswith("/"):
                continue
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar_data, zipfile.ZipFile(jar_data) as jar:
                    for entry in jar.namelist():
                        if entry.endswith("/") or entry.startswith("META-INF/"):
                            continue
                        out = os.path.join(classes, entry)
                        if not os.path.exists(out):
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, "wb") as f:
                                f.write(jar.read(entry))
            elif name.startswith("res/") or name == "AndroidManifest.xml":
                z.extract(name, dest)


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
# android:lStar is API 31; the framework that aapt links against here is API 29.
DROP_ATTRS = re.compile(r'\sandroid:lStar="[^"]*"')
DROP_ITEMS = re.compile(r'\s*<item name="android:lStar"[^>]*?(?:/>|>.*?</item>)', re.S)
FRACTION_DIMEN = re.compile(r'<dimen name="([^"]+)">([\d.]+%)</dimen>')  # aapt1 takes these as fractions only
DROP_STYLEABLE_ATTRS = re.compile(r'\s*<attr name="android:lStar"\s*/>')


def dedupe_attributes(text):
    def fix(tag):
        seen, parts = set(), []
        for attr in re.finditer(r'\s+([\w:.]+)="[^"]*"', tag.group(2)):
            if attr.group(1) not in seen:
                seen.add(attr.group(1))
                parts.append(attr.group(0))
        return "<" + tag.group(1) + "".join(parts) + tag.group(3)
    return re.sub(r'<([\w.:]+)((?:\s+[\w:.]+="[^"]*")+)(\s*/?>)', fix, text)


def dedupe_styleable_attrs(text):
    def fix(block):
        seen = set()

        def once(attr):
            if attr.group(1) in seen:
                return ""
            seen.add(attr.group(1))
            return attr.group(0)
        return re.sub(r'\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*/>', once, block.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', fix, text, flags=re.S)


def rewrite(res_dir, replacements, ids):
    for sub in os.listdir(res_dir):  # the API 29 framework can't resolve what newer-only folders name
        level = re.search(r"-v(\d+)", sub)
        if level and int(level.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, sub))
    for root, _, files in os.walk(res_dir):
        for fn in files:
            if not fn.endswith(".xml"):
                continue
            path = os.path.join(root, fn)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = MACRO.sub("", text)
            new = FRACTION_DIMEN.sub(r'<fraction name="\1">\2</fraction>', new)
            new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
            for old, value in replacements.items():
                new = new.replace(old, value)
            new = DROP_ATTRS.sub("", new)
            new = DROP_ITEMS.sub("", new)
            new = DROP_STYLEABLE_ATTRS.sub("", new)
            new = dedupe_attributes(new)
            new = dedupe_styleable_attrs(new)
            new = re.sub(r'<attr format="\w+" name="(android:\w+)"/>', r'<attr name="\1"/>', new)
            ids.update(re.findall(r'[">\s]@id/([\w.]+)', new))
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main():
    stamp = os.path.join(aars, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(aars, ignore_errors=True)
        os.makedirs(classes, exist_ok=True)
        for fn in sorted(os.listdir(aar_files)):
            if fn.endswith(".aar"):
                unpack(os.path.join(aar_files, fn), os.path.join(aars, fn[:-4]))
        macros, fractions = {}, set()
        for root, _, files in os.walk(aars):
            for fn in files:
                if fn.endswith(".xml"):
                    with open(os.path.join(root, fn), encoding="utf-8") as f:
                        text = f.read()
                    macros.update({m.group(1): m.group(2).strip() for m in MACRO.finditer(text)})
                    fractions.update(m.group(1) for m in FRACTION_DIMEN.finditer(text))
        for _ in range(3):  # macros may name other macros
            macros = {k: re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
                      for k, v in macros.items()}
        replacements = {"@macro/" + k: v for k, v in macros.items()}
        replacements.update({"@dimen/%s%s" % (f, end): "@fraction/%s%s" % (f, end) for f in fractions for end in '"<'})
        ids = set()
        for name in os.listdir(aars):
            res = os.path.join(aars, name, "res")
            if os.path.isdir(res):
                rewrite(res, replacements, ids)
        # aapt1 wants each id that a library names as @id/x declared somewhere; aapt2 makes them itself.
        os.makedirs(os.path.join(aars, "zz-ids", "res", "values"))
        with open(os.path.join(aars, "zz-ids", "res", "values", "ids.xml"), "w") as f:
            f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))
        open(stamp, "w").close()

    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)):
        res = os.path.join(aars, name, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            if name == "zz-ids":
                continue
            pkg = package_of(os.path.join(aars, name, "AndroidManifest.xml"))
            if pkg not in OWN_R_PACKAGES and pkg != APP_PACKAGE and pkg not in packages:
                packages.append(pkg)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
           "-I", framework, "-J", gen, "-F", apk,
           "-S", os.path.join(project, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(project, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages)]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    # The libraries' code reads X_android_lStar, dropped above: it becomes the index of their own X_lStar.
    for root, _, files in os.walk(gen):
        for fn in files:
            path = os.path.join(root, fn)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r"(public static final int (\w+)_lStar = (\d+);)",
                          r"\1\n    public static final int \2_android_lStar = \3;", text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)

    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(project, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
