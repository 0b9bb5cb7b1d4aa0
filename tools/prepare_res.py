#!/usr/bin/env python3
"""Build step run by tools/prepare.py: links the app's and the AARs' resources with aapt 1 and writes the R classes.

1. Copies each unpacked AAR's res (target/aar-res/<kind>/<name>) to target/aar-res-fixed/<name>/res, rewritten
   for Debian's aapt 1 / framework API 29 (see BUILD.md); an AAR whose fixed copy is newer is skipped.
2. Runs aapt once: fr.dratetro.R, target/r-txt/R.txt (the merged symbol table) and target/resources.ap_.
3. Writes each library's R (its own R.txt, values from the merged table) to target/generated-sources/r
   (test-only AARs: target/generated-test-sources/r).
4. Writes Robolectric's test_config.properties.
"""
import glob, json, os, re, shutil, subprocess, sys, time
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'fr.dratetro'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
AAPT_NS = 'http://schemas.android.com/aapt'
MAX_API = 29
FIXED = os.path.join(T, 'aar-res-fixed')
GEN = os.path.join(T, 'generated-sources', 'r')
GEN_TEST = os.path.join(T, 'generated-test-sources', 'r')

# ---------------------------------------------------------------- framework symbols

def framework_symbols():
    """{'attr': {...}, 'color': {...}, ...}: the resources API 29's framework-res.apk defines (cached)."""
    cache = os.path.join(T, 'framework-res-symbols.json')
    if os.path.exists(cache) and os.path.getmtime(cache) > os.path.getmtime(FRAMEWORK):
        return {k: set(v) for k, v in json.load(open(cache)).items()}
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], check=True, capture_output=True, text=True).stdout
    syms = {}
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([\w-]+)/([\w.]+):', out):
        syms.setdefault(m.group(1), set()).add(m.group(2))
    json.dump({k: sorted(v) for k, v in syms.items()}, open(cache, 'w'))
    return syms

FW = {}
FW_REF = re.compile(r'[@?]\*?android:(?:([a-z-]+)/)?([\w.]+)')

def unknown_fw_ref(text):
    """True if text refers to a framework resource (@android:type/x, ?android:attr/x, ?android:x) API 29 lacks."""
    for m in FW_REF.finditer(text or ''):
        typ = m.group(1) or 'attr'
        if m.group(2) not in FW.get(typ, ()):
            return True
    return False

def unknown_android_attr(name):
    """name is 'android:x' (or its Clark form); True if API 29 has no such attr."""
    for prefix in ('android:', '{%s}' % ANDROID_NS):
        if name.startswith(prefix):
            return name[len(prefix):] not in FW['attr']
    return False

# ---------------------------------------------------------------- XML helpers

def parse(path):
    """ElementTree of path, with its namespace prefixes registered so that writing keeps them."""
    for _, (prefix, uri) in ET.iterparse(path, events=('start-ns',)):
        if prefix and not re.match(r'ns\d+$', prefix):
            ET.register_namespace(prefix, uri)
    return ET.parse(path)

def write(tree, path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    tree.write(path, encoding='utf-8', xml_declaration=True)

def inline_macros(text, macros):
    for _ in range(10):  # macros can refer to macros
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

# ---------------------------------------------------------------- values/*.xml

def fix_values(root):
    """Rewrites a <resources> element in place for aapt 1."""
    for el in list(root):
        tag = el.tag
        if not isinstance(tag, str):
            continue
        if tag == 'macro':
            root.remove(el)
        elif tag == 'id':  # <id name="x"/> -> <item type="id" name="x"/>
            el.tag, el.text = 'item', None
            el.attrib = {'type': 'id', 'name': el.get('name')}
            for c in list(el):
                el.remove(c)
        elif tag == 'dimen' and re.fullmatch(r'-?[\d.]+(%|%p)?', (el.text or '').strip()):
            # aapt 2 takes <dimen>30%</dimen> and <dimen>4</dimen>; aapt 1 wants the format spelt out
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction' if '%' in el.text else 'float')
        elif tag == 'declare-styleable':
            seen = set()
            for attr in list(el):
                name = attr.get('name', '')
                if name in seen or unknown_android_attr(name):
                    el.remove(attr)
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    attr.attrib.pop('format', None)
                    for c in list(attr):
                        attr.remove(c)
        elif tag == 'style':
            for item in list(el):
                if unknown_android_attr(item.get('name', '')) or unknown_fw_ref(item.text):
                    el.remove(item)
        elif tag == 'attr' and unknown_android_attr(el.get('name', '')):
            root.remove(el)
        elif unknown_fw_ref(el.text) and tag not in ('string', 'plurals', 'string-array'):
            root.remove(el)  # e.g. a color that aliases an API 30+ framework color

# ---------------------------------------------------------------- other resource XML

RES_TYPE_OF_ATTR = {'android:drawable': 'drawable', 'android:animation': 'animator',
                    'android:interpolator': 'interpolator', 'android:color': 'color'}

LATE = set()  # names that only the too new values folders of the AAR being fixed define

def fix_element(el):
    """Drops android: attributes and references API 29 lacks (or LATE names), in el and below."""
    for k, v in list(el.attrib.items()):
        if unknown_android_attr(k) or unknown_fw_ref(v) or (v.startswith('@') and v.split('/')[-1] in LATE):
            del el.attrib[k]
    for c in el:
        if isinstance(c.tag, str):
            fix_element(c)

def extract_inline(tree, folder, base, out_dir, extra):
    """aapt 2's <aapt:attr name="android:x"><child/></aapt:attr> -> a file of its own, and android:x="@type/file"."""
    n = [0]
    def walk(parent):
        for c in list(parent):
            if c.tag == '{%s}attr' % AAPT_NS:
                attr = c.get('name')
                child = next(x for x in c if isinstance(x.tag, str))
                rtype = RES_TYPE_OF_ATTR.get(attr, 'drawable')
                n[0] += 1
                name = '%s__%d' % (base, n[0])
                qual = folder.split('-', 1)[1:]  # keep the folder's qualifiers
                sub = ET.ElementTree(child)
                walk(child)
                for prefix, uri in (('android', ANDROID_NS), ('aapt', AAPT_NS)):
                    ET.register_namespace(prefix, uri)
                extra.append((sub, os.path.join(out_dir, '-'.join([rtype] + qual), name + '.xml')))
                parent.remove(c)
                parent.set(attr.replace('android:', '{%s}' % ANDROID_NS), '@%s/%s' % (rtype, name))
            elif isinstance(c.tag, str):
                walk(c)
    walk(tree.getroot())

# ---------------------------------------------------------------- one AAR

def too_new(folder):
    return any(int(q[1:]) > MAX_API for q in folder.split('-')[1:] if re.fullmatch(r'v\d+', q))

def value_names(src_res, folders):
    """The names that the values folders among folders define."""
    return {el.get('name') for d in folders if d.split('-')[0] == 'values'
            for f in glob.glob(os.path.join(src_res, d, '*.xml')) for el in ET.parse(f).getroot()}

def fix_aar(src_res, out_res, macros):
    shutil.rmtree(out_res, ignore_errors=True)
    folders = sorted(os.listdir(src_res))  # a file of a too new folder is linked if no lower folder holds its name
    held = {(d.split('-')[0], f.split('.')[0]) for d in folders if not too_new(d) for f in os.listdir(os.path.join(src_res, d))}
    LATE.clear()
    LATE.update(value_names(src_res, [d for d in folders if too_new(d)]) - value_names(src_res, [d for d in folders if not too_new(d)]))
    for folder in folders:
        is_values = folder.split('-')[0] == 'values'
        for f in sorted(os.listdir(os.path.join(src_res, folder))):
            if too_new(folder) and (is_values or (folder.split('-')[0], f.split('.')[0]) in held):
                continue
            src, dst = os.path.join(src_res, folder, f), os.path.join(out_res, folder, f)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            if '@macro/' in text:
                text = inline_macros(text, macros)
            if is_values:
                if not re.search(r'<macro|<id |<dimen|declare-styleable|android:|<attr ', text):
                    open(dst, 'w', encoding='utf-8').write(text)
                    continue
                open(dst, 'w', encoding='utf-8').write(text)
                tree = parse(dst)
                fix_values(tree.getroot())
                write(tree, dst)
            else:
                text = text.replace('"@id/', '"@+id/')
                open(dst, 'w', encoding='utf-8').write(text)
                if 'android:' not in text:
                    continue
                tree = parse(dst)
                fix_element(tree.getroot())
                extra = []
                if 'aapt:attr' in text:
                    extract_inline(tree, folder, f[:-4], out_res, extra)
                write(tree, dst)
                for sub, path in extra:
                    fix_element(sub.getroot())
                    write(sub, path)

def all_macros(aar_dirs):
    macros = {}
    for d in aar_dirs:
        for f in glob.glob(os.path.join(d, 'res', 'values', '*.xml')):
            text = open(f, encoding='utf-8').read()
            for m in re.finditer(r'<macro\s+name="([\w.]+)"\s*>(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
    return macros

# ---------------------------------------------------------------- aapt

def manifest_path():
    real = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    if os.path.exists(real):
        return real
    tmp = os.path.join(T, 'aapt-manifest', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(tmp), exist_ok=True)
    open(tmp, 'w').write('<manifest xmlns:android="%s" package="%s"><application/></manifest>\n' % (ANDROID_NS, PACKAGE))
    return tmp

def run_aapt(res_dirs, manifest):
    os.makedirs(os.path.join(T, 'r-txt'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', '24', '--target-sdk-version', '34', '-M', manifest, '-I', FRAMEWORK]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', GEN, '--custom-package', PACKAGE, '--output-text-symbols', os.path.join(T, 'r-txt'),
            '-F', os.path.join(T, 'resources.ap_')]
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = [l for l in (p.stdout + p.stderr).splitlines() if l.strip()]
    if p.returncode != 0:
        sys.stderr.write('\n'.join(noise) + '\nprepare_res: aapt failed\n')
        sys.exit(1)
    return noise

# ---------------------------------------------------------------- R classes

def read_rtxt(path):
    """[(type, name, value)] in file order; value is an int, a list of ints (styleable arrays) or an index."""
    out = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == 'int[]':
            out.append((typ, name, [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', value)]))
        else:
            out.append((typ, name, int(value.strip(), 0)))
    return out

def package_of(aar_dir):
    m = re.search(r'package\s*=\s*"([\w.]+)"', open(os.path.join(aar_dir, 'AndroidManifest.xml')).read())
    return m.group(1) if m else None

def build_r(entries, merged, arrays, missing):
    """Fields of one package's R: {type: {name: value}}, values from the merged table."""
    fields = {}
    current = None  # the styleable whose children follow
    for typ, name, value in entries:
        f = fields.setdefault(typ, {})
        if isinstance(value, list):
            current = name
            if name not in f:
                f[name] = list(arrays.get(name, []))
        elif typ == 'styleable':
            parent = current if current and name.startswith(current + '_') else None
            if name in f:
                continue
            if (typ, name) in merged and parent in arrays:
                f[name] = merged[(typ, name)]
            else:  # aapt could not make this attr: an extra slot keeps the array sorted
                missing[0] += 1
                if parent is None:
                    f[name] = 0
                else:
                    arr = fields['styleable'][parent]
                    arr.append(0x7fffffff)
                    f[name] = len(arr) - 1
        else:
            if name not in f:
                if (typ, name) not in merged:
                    missing[0] += 1
                f[name] = merged.get((typ, name), 0)
    return fields

def write_r(pkg, fields, out_dir):
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for typ in sorted(fields):
        lines.append('  public static final class %s {' % typ)
        for name, v in fields[typ].items():
            if isinstance(v, list):
                lines.append('    public static int[] %s = { %s };' % (name, ', '.join('0x%08x' % x for x in v)))
            elif typ == 'styleable':
                lines.append('    public static int %s = %d;' % (name, v))
            else:
                lines.append('    public static int %s = 0x%08x;' % (name, v))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')

def r_entries(aars):
    """{package: [R.txt entries]} of the AARs that have a non-empty R.txt; AARs sharing a package are merged."""
    by_pkg = {}
    for d in aars:
        rtxt = os.path.join(d, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
            pkg = package_of(d)
            if pkg and pkg != PACKAGE:
                by_pkg.setdefault(pkg, []).extend(read_rtxt(rtxt))
    return by_pkg

def library_rs(main_aars, test_aars, merged, arrays):
    main, test = r_entries(main_aars), {}
    for pkg, entries in r_entries(test_aars).items():
        (main[pkg] if pkg in main else test.setdefault(pkg, [])).extend(entries)  # one R class per package
    missing = [0]
    for by_pkg, out_dir in ((main, GEN), (test, GEN_TEST)):
        for pkg, entries in by_pkg.items():
            write_r(pkg, build_r(entries, merged, arrays, missing if by_pkg is main else [0]), out_dir)
    return len(main), len(test), missing[0]

# ---------------------------------------------------------------- main

def main():
    t0 = time.time()
    FW.update(framework_symbols())
    main_aars = sorted(glob.glob(os.path.join(T, 'aar-res', 'main', '*')))
    test_aars = sorted(glob.glob(os.path.join(T, 'aar-res', 'test', '*')))
    script_time = os.path.getmtime(os.path.abspath(__file__))

    # 1. fixed copies of the main AARs' res
    macros, res_dirs, fixed = None, [], 0
    for d in main_aars:
        name = os.path.basename(d)
        if not os.path.isdir(os.path.join(d, 'res')):
            continue
        out_res = os.path.join(FIXED, name, 'res')
        stamp = os.path.join(FIXED, name, '.stamp')
        aar = os.path.join(T, 'aars', 'main', name + '.aar')
        source_time = max(os.path.getmtime(aar) if os.path.exists(aar) else time.time(), script_time)
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) > source_time):
            if macros is None:
                macros = all_macros(main_aars)
            fix_aar(os.path.join(d, 'res'), out_res, macros)
            open(stamp, 'w').close()
            fixed += 1
        res_dirs.append(out_res)
    names = {os.path.basename(d) for d in main_aars}
    for old in glob.glob(os.path.join(FIXED, '*')):
        if os.path.basename(old) not in names:
            shutil.rmtree(old)
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        res_dirs.insert(0, app_res)

    # 2. aapt
    shutil.rmtree(GEN, ignore_errors=True)
    shutil.rmtree(GEN_TEST, ignore_errors=True)
    os.makedirs(GEN)
    manifest = manifest_path()
    t1 = time.time()
    noise = run_aapt(res_dirs, manifest)
    t2 = time.time()

    # 3. library R classes
    merged, arrays = {}, {}
    for typ, name, value in read_rtxt(os.path.join(T, 'r-txt', 'R.txt')):
        if isinstance(value, list):
            arrays[name] = value
        else:
            merged[(typ, name)] = value
    n_main, n_test, miss_main = library_rs(main_aars, test_aars, merged, arrays)

    # 4. Robolectric's view of the app
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    open(props, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), os.path.join(T, 'resources.ap_'), PACKAGE))

    for line in noise[:20]:
        print('aapt: ' + line)
    print('prepare_res: %d res dirs (%d AARs re-fixed), aapt %.1fs, %d library R (+%d test), %d fields aapt lacked '
          '(0 or extra slot), %d aapt messages, %.1fs in all' % (len(res_dirs), fixed, t2 - t1, n_main, n_test,
                                                                  miss_main, len(noise), time.time() - t0))

if __name__ == '__main__':
    main()
