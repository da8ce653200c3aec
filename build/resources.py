#!/usr/bin/env python3
"""Resources for the Maven build (see pom.xml), with Debian's aapt (v1).

  resources.py FRAMEWORK_RES_APK   unpacks the aars that target/aars.txt lists (in classpath order),
                                   puts their classes into target/classes, rewrites their res/ for
                                   aapt v1 against the API-29 framework, and runs aapt: the resource
                                   table target/app.ap_ and every R under target/generated-sources/r
  resources.py --unpack-test       puts the classes of the test-only aars into target/test-classes

Resource ids that the code uses as numbers keep their values: every resource that the decompiled
tables (src/main/java/com/galtarix/siue/R$*.java and the library tables beside them) name, and that
the merged resources define, is pinned to its value in a generated public.xml; the pins that no
table holds are in src/main/res/values/public.xml. The code's anim ids are 0x7f01....; aapt v1 keeps
type 0x01 for attr, so anim is pinned at 0x7f04.... and the two types are swapped afterwards in the
resource table, in every compiled XML file and in the generated R (swap_types).
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_RES = os.path.join(ROOT, "src/main/res")
PACKAGE = "com.galtarix.siue"
# Packages whose R the code or a library loads, that no aar manifest names.
EXTRA = ["com.zentevik.bz.shot", "butterknife", "org.litepal", "com.blankj.utilcode",
         "com.doris.media.picker", "com.m7.imkfsdk", "com.moor.imkf"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"
REF = re.compile(r"[@?](?:\+)?(?:(\w+):)?(?:(\w+)/)?([\w.]+)")


def listed(name):
    path = os.path.join(T, name)
    if not os.path.exists(path):
        return []
    return [l.strip() for l in open(path).read().replace("\\n", "\n").splitlines() if l.strip()]


def unpack(aar):
    dest = os.path.join(T, "aars", os.path.basename(aar)[:-4])
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    return dest


def put_classes(aar_dir, classes):
    stamp = os.path.join(classes, ".aars", os.path.basename(aar_dir))
    if os.path.exists(stamp):
        return
    jars = [os.path.join(aar_dir, "classes.jar")] + glob.glob(os.path.join(aar_dir, "libs", "*.jar"))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith("/") or n.endswith("module-info.class") or n.startswith("META-INF/versions/"):
                    continue
                z.extract(n, classes)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, "w").close()


def framework_names(apk):
    cache = os.path.join(T, "framework-names.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
        names = set(m.group(1) for m in re.finditer(r"spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x(\w+)", out)
                    if int(m.group(2), 16) & 0x40000000)
        with open(cache, "w") as f:
            f.write("\n".join(sorted(names)))
    return set(open(cache).read().split())


class Rewriter:
    """Makes an aar's res/ compile with aapt v1 against the API-29 framework."""

    def __init__(self, framework):
        self.fw = framework
        self.removed = set()

    def fw_missing(self, text):
        for m in REF.finditer(text or ""):
            pkg, typ, name = m.groups()
            if pkg != "android":
                continue
            typ = typ or "attr"
            if typ not in ("id",) and f"{typ}/{name}" not in self.fw:
                return True
        return False

    def local_removed(self, text):
        for m in REF.finditer(text or ""):
            pkg, typ, name = m.groups()
            if pkg is None and typ and f"{typ}/{name}" in self.removed:
                return True
        return False

    def bad(self, text):
        return self.fw_missing(text) or self.local_removed(text)

    def values(self, root):
        for el in list(root):
            if el.tag == "macro":
                root.remove(el)
        for el in list(root):
            tag = el.tag
            if tag == "id":
                el.tag, tag = "item", "item"
                el.set("type", "id")
            typ = el.get("type") if tag == "item" else tag
            if typ == "declare-styleable":
                for a in list(el):
                    name = a.get("name", "")
                    if name == "android:lStar":
                        a.set("name", "android_lStar")
                        a.set("format", "float")
                    elif name.startswith("android:"):
                        if "attr/" + name[8:] not in self.fw:
                            el.remove(a)
                        elif "format" in a.attrib:
                            del a.attrib["format"]
                continue
            if tag == "style":
                parent = el.get("parent", "")
                if parent.startswith("android:"):
                    parent = "@android:style/" + parent[8:]
                if self.bad(parent):
                    self.drop(root, el, "style")
                    continue
                for item in list(el):
                    n = item.get("name", "")
                    if (n.startswith("android:") and "attr/" + n[8:] not in self.fw) or self.bad(item.text):
                        el.remove(item)
                continue
            if tag == "dimen" and (el.text or "").strip().endswith("%"):
                el.tag = "item"
                el.set("type", "dimen")
                el.set("format", "fraction")
            body = ET.tostring(el, encoding="unicode")
            if tag == "attr":
                continue
            if self.bad(body.split(">", 1)[1] if ">" in body else ""):
                self.drop(root, el, typ)

    def drop(self, root, el, typ):
        root.remove(el)
        self.removed.add(f"{typ}/{el.get('name')}")

    def xml_file(self, root):
        """False when the file refers to something the framework or the library lacks."""
        for el in root.iter():
            for k in list(el.attrib):
                v = el.attrib[k]
                if k.startswith("{%s}" % ANDROID_NS) and "attr/" + k.split("}")[1] not in self.fw:
                    del el.attrib[k]
                    continue
                if self.bad(v):
                    return False
                if v.startswith("@id/"):
                    el.attrib[k] = "@+id/" + v[4:]
            if self.bad(el.text):
                return False
        return True

    def rewrite(self, src, dest):
        """Copies res/ src to dest, rewritten; drops what the framework lacks, then what refers to it."""
        ET.register_namespace("android", ANDROID_NS)
        ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
        ET.register_namespace("tools", "http://schemas.android.com/tools")
        ET.register_namespace("aapt", "http://schemas.android.com/aapt")
        ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
        files, macros = {}, {}
        for d in sorted(os.listdir(src)):
            api = re.search(r"-v(\d+)(?:-|$)", d)
            if api and int(api.group(1)) >= 30:
                continue
            for f in sorted(os.listdir(os.path.join(src, d))):
                files[(d, f)] = os.path.join(src, d, f)
                if d.startswith("values"):
                    text = open(files[(d, f)], encoding="utf-8").read()
                    macros.update(re.findall(r'<macro name="([\w.]+)">([^<]*)</macro>', text))

        def expand(text):
            while "@macro/" in text:
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)].strip(), text)
            return text
        while True:
            before = len(self.removed)
            out = {}
            for (d, f), path in files.items():
                typ = d.split("-")[0]
                if not f.endswith(".xml"):
                    out[(d, f)] = None
                    continue
                try:
                    tree = ET.ElementTree(ET.fromstring(expand(open(path, encoding="utf-8").read())))
                except ET.ParseError:
                    out[(d, f)] = None
                    continue
                root = tree.getroot()
                if typ == "values":
                    self.values(root)
                    out[(d, f)] = tree
                elif self.xml_file(root):
                    out[(d, f)] = tree
                else:
                    self.removed.add(f"{typ}/{f[:-4]}")
            if len(self.removed) == before:
                break
        shutil.rmtree(dest, ignore_errors=True)
        for (d, f), tree in out.items():
            os.makedirs(os.path.join(dest, d), exist_ok=True)
            if tree is None:
                shutil.copy(files[(d, f)], os.path.join(dest, d, f))
            else:
                tree.write(os.path.join(dest, d, f), encoding="utf-8", xml_declaration=True)


def table_pins():
    """type -> {name: id} from the decompiled R tables in the source tree."""
    pins = {}
    for path in glob.glob(os.path.join(ROOT, "src/main/java/**/R$*.java"), recursive=True):
        typ = os.path.basename(path)[2:-5]
        for m in re.finditer(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", open(path, encoding="utf-8").read()):
            pins.setdefault(typ, {})[m.group(1)] = int(m.group(2), 0)
    return pins


def defined(res_dirs):
    """type -> names that the res dirs define."""
    out = {}
    for res in res_dirs:
        for d in os.listdir(res):
            typ = d.split("-")[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if typ != "values":
                    out.setdefault(typ, set()).add(f.split(".")[0])
                    if f.endswith(".xml") and typ == "layout":
                        for m in re.finditer(r'@\+id/([\w.]+)', open(path, encoding="utf-8").read()):
                            out.setdefault("id", set()).add(m.group(1))
                    continue
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    t = el.get("type") if el.tag == "item" else el.tag
                    t = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(t, t)
                    if t and el.get("name"):
                        out.setdefault(t, set()).add(el.get("name"))
    return out


def write_pins(res_dirs, gen):
    have = defined(res_dirs)
    mine = set()
    own = os.path.join(APP_RES, "values", "public.xml")
    if os.path.exists(own):
        mine = set((el.get("type"), el.get("name")) for el in ET.parse(own).getroot())
    lines, ids = [], []
    for typ, names in sorted(table_pins().items()):
        for name, value in sorted(names.items()):
            if (typ, name) in mine:
                continue
            if typ == "id":
                ids.append(name)
            elif name not in have.get(typ, ()):
                continue
            lines.append(f'  <public type="{typ}" name="{name}" id="0x{value:08x}"/>')
    os.makedirs(os.path.join(gen, "values"), exist_ok=True)
    with open(os.path.join(gen, "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    with open(os.path.join(gen, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(f'  <item type="id" name="{n}"/>' for n in ids) + "\n</resources>\n")


def main():
    if sys.argv[1] == "--unpack-test":
        os.makedirs(os.path.join(T, "tmp"), exist_ok=True)
        main_aars = set(listed("aars.txt"))
        for aar in listed("test-aars.txt"):
            if aar not in main_aars:
                put_classes(unpack(aar), os.path.join(T, "test-classes"))
        return
    framework = sys.argv[1]
    fw = framework_names(framework)
    res_dirs, packages = [], []
    for i, aar in enumerate(listed("aars.txt")):
        d = unpack(aar)
        put_classes(d, os.path.join(T, "classes"))
        m = re.search(r'package="([\w.]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
        if m and m.group(1) not in packages and m.group(1) != PACKAGE:
            packages.append(m.group(1))
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            dest = os.path.join(T, "aar-res", "%02d-%s" % (i, os.path.basename(d)))
            if not os.path.isdir(dest):
                Rewriter(fw).rewrite(os.path.join(d, "res"), dest + ".tmp")
                os.rename(dest + ".tmp", dest)
            res_dirs.append(dest)
    gen = os.path.join(T, "res-pins")
    write_pins([APP_RES] + res_dirs, gen)
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", framework,
           "-S", gen, "-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(p for p in packages + EXTRA if p != PACKAGE),
            "-J", rdir, "-F", os.path.join(T, "app.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    swap_types(os.path.join(T, "app.ap_"), rdir, 0x01, ANIM)
    # aapt v1 refuses asset names outside ASCII (五行八卦/1.txt): the assets join the package here,
    # with those the build writes (the lunar wheel's, pom.xml's lunar-asset)
    with zipfile.ZipFile(os.path.join(T, "app.ap_"), "a") as z:
        for assets in (os.path.join(ROOT, "src/main/assets"), os.path.join(T, "generated-assets")):
            for base, _, files in sorted(os.walk(assets)):
                for f in sorted(files):
                    z.write(os.path.join(base, f), "assets/" + os.path.relpath(os.path.join(base, f), assets))


ANIM = 0x04  # the type id that anim is pinned to for aapt; it ends up at 0x01


def swap_types(apk, rdir, a, b):
    """Swaps resource types a and b of package 0x7f in the apk's table, its compiled XML and R."""
    ids = {0x7f000000 | a << 16: 0x7f000000 | b << 16, 0x7f000000 | b << 16: 0x7f000000 | a << 16}

    def ref(buf, at):
        v = struct.unpack_from("<I", buf, at)[0]
        new = ids.get(v & 0xffff0000)
        if new is not None:
            struct.pack_into("<I", buf, at, new | (v & 0xffff))

    def value(buf, at):  # Res_value: size, res0, dataType, data
        if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
            ref(buf, at + 4)

    def table(buf):
        package = 12 + struct.unpack_from("<I", buf, 16)[0]  # after the global string pool
        head = struct.unpack_from("<H", buf, package + 2)[0]
        types = package + struct.unpack_from("<I", buf, package + 268)[0]
        # type names: swap the two entries of the type string pool (both four letters)
        count, _, _, strings_at = struct.unpack_from("<IIII", buf, types + 8)
        offsets = struct.unpack_from("<%dI" % count, buf, types + 28)
        base = types + strings_at
        na, nb = base + offsets[a - 1], base + offsets[b - 1]
        size = offsets[1] - offsets[0] if count > 1 else 0
        buf[na:na + size], buf[nb:nb + size] = bytes(buf[nb:nb + size]), bytes(buf[na:na + size])
        at = package + head
        end = package + struct.unpack_from("<I", buf, package + 4)[0]
        while at < end:
            kind, hsize, csize = struct.unpack_from("<HHI", buf, at)
            if kind in (0x0201, 0x0202):
                tid = buf[at + 8]
                buf[at + 8] = b if tid == a else a if tid == b else tid
            if kind == 0x0201:
                n, entries = struct.unpack_from("<II", buf, at + 12)
                for off in struct.unpack_from("<%dI" % n, buf, at + hsize):
                    if off == 0xffffffff:
                        continue
                    e = at + entries + off
                    esize, flags = struct.unpack_from("<HH", buf, e)
                    if flags & 1:
                        ref(buf, e + 8)
                        m = e + esize
                        for i in range(struct.unpack_from("<I", buf, e + 12)[0]):
                            ref(buf, m + 12 * i)
                            value(buf, m + 12 * i + 4)
                    else:
                        value(buf, e + esize)
            at += csize

    def xml(buf):
        at = struct.unpack_from("<H", buf, 2)[0]
        while at < len(buf):
            kind, hsize, csize = struct.unpack_from("<HHI", buf, at)
            if kind == 0x0180:
                for i in range((csize - hsize) // 4):
                    ref(buf, at + hsize + 4 * i)
            elif kind == 0x0102:
                ext = at + hsize
                start, size, count = struct.unpack_from("<HHH", buf, ext + 8)
                for i in range(count):
                    value(buf, ext + start + size * i + 12)
            at += csize

    with zipfile.ZipFile(apk) as z:
        items = [(info, bytearray(z.read(info))) for info in z.infolist()]
    for info, data in items:
        if info.filename == "resources.arsc":
            table(data)
        elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
            xml(data)
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in items:
            z.writestr(info, bytes(data), info.compress_type)
    hexa, hexb = "0x7f%02x" % a, "0x7f%02x" % b
    for path in glob.glob(os.path.join(rdir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        text = re.sub(r"0x7f0[%x%x](?=[0-9a-f]{4}\b)" % (a, b), lambda m: hexb if m.group(0) == hexa else hexa, text)
        open(path, "w", encoding="utf-8").write(text)


if __name__ == "__main__":
    main()
