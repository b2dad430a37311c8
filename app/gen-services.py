#!/usr/bin/env python3
"""Writes META-INF/services for every @AutoService class of the built sources (app/target/src).

It does what Google's auto-service processor does, without kapt: each `@AutoService(X::class)`
(Kotlin) or `@AutoService(X.class)` (Java) on a class adds that class to the services file of X.
"""
import os, re, sys

app = os.path.dirname(os.path.abspath(__file__))
src = os.path.join(app, "target", "src")
out = os.path.join(app, "target", "classes", "META-INF", "services")
ANNOTATED = re.compile(r"@AutoService\(\s*(?:value\s*=\s*)?\[?\s*([\w.]+?)(?:::class(?:\.java)?|\.class)\s*\]?\s*\)"
                       r"(?:\s*@[\w.]+(?:\([^)]*\))?)*\s*(?:public\s+|final\s+|open\s+|internal\s+)*(?:class|object)\s+(\w+)")


def main():
    services = {}
    for root, _, names in os.walk(src):
        for name in names:
            if not name.endswith((".kt", ".java")):
                continue
            with open(os.path.join(root, name), encoding="utf-8") as f:
                text = f.read()
            if "@AutoService" not in text:
                continue
            package = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
            imports = dict((i.rsplit(".", 1)[-1], i) for i in re.findall(r"^import\s+([\w.]+)", text, re.M))
            for iface, cls in ANNOTATED.findall(text):
                if "." not in iface:
                    iface = imports.get(iface, package + "." + iface)
                services.setdefault(iface, []).append(package + "." + cls)
    os.makedirs(out, exist_ok=True)
    for iface, classes in services.items():
        with open(os.path.join(out, iface), "w", encoding="utf-8") as f:
            f.write("\n".join(sorted(classes)) + "\n")


if __name__ == "__main__":
    sys.exit(main())
