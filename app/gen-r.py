#!/usr/bin/env python3
"""Makes the R classes from one aapt run (README, "Resources").

aapt (Debian's, with framework-res.apk of API 29) compiles src/main/res and every AAR's res into
one set of ids and writes the symbols to R.txt; R for the manifest's package holds them all. Each other R package that the code
imports (app/r-packages.txt) gets the same class under its own package line; each
AAR package gets an R holding only the symbols of its own R.txt, with the app's ids.
"""
import os, re, subprocess, sys

app = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(app)
target = os.path.join(app, "target")
aars = os.path.join(root, "libs", "android", "target", "aar")
test_aars = os.path.join(root, "libs", "android-test", "target", "aar")
gen = os.path.join(target, "src")
aapt_out = os.path.join(target, "aapt-r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")


def aar_dirs():
    for base in (aars, test_aars):
        if os.path.isdir(base):
            for name in sorted(os.listdir(base)):
                yield os.path.join(base, name)


def package_of(manifest_path):
    with open(manifest_path, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main():
    os.makedirs(aapt_out, exist_ok=True)
    symbols = os.path.join(target, "r")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-S", os.path.join(root, "src", "main", "res")]
    libs = [d for d in aar_dirs() if os.path.isdir(os.path.join(d, "res"))]
    for d in libs:
        cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", aapt_out, "-F", os.path.join(target, "resources.ap_"), "--output-text-symbols", symbols]
    subprocess.run(cmd, check=True)

    ids = {}
    with open(os.path.join(symbols, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, typ, name, value = line.rstrip("\n").split(" ", 3)
            ids[(typ, name)] = (kind, value)
    pkg = package_of(manifest)
    app_r = os.path.join(symbols, "R.txt")
    with open(os.path.join(app, "r-packages.txt"), encoding="utf-8") as f:
        packages = [l.strip() for l in f if l.strip() and not l.startswith("#")]
    done = set()
    for other in [pkg] + packages:
        if other not in done:
            done.add(other)
            write_r(other, app_r, ids)
    for d in aar_dirs():
        rtxt = os.path.join(d, "R.txt")
        if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        lib_pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        if lib_pkg in done:
            continue
        done.add(lib_pkg)
        write_r(lib_pkg, rtxt, ids)

    tools = os.path.join(target, "test-config", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n"
                f"android_merged_manifest={manifest}\nandroid_custom_package={pkg}\n")


def write_r(pkg, rtxt, ids):
    classes = {}
    with open(rtxt, encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) < 3:
                continue
            typ, name = parts[1], parts[2].strip()
            if (typ, name) in ids:
                kind, value = ids[(typ, name)]
                jtype = "int[]" if kind == "int[]" else "int"
                value = value.replace("{", "new int[] {") if kind == "int[]" else value
                classes.setdefault(typ, []).append(f"    public static final {jtype} {name} = {value};")
    body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in sorted(classes.items()))
    write(pkg, f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def write(pkg, text):
    out = os.path.join(gen, *pkg.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
        f.write(text)


if __name__ == "__main__":
    sys.exit(main())
