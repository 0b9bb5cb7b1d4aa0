#!/usr/bin/env python3
"""Build step (called by tools/prepare.py): lays out the Dagger component files of the app's Hilt graph
(fr/dratetro/application/*) with only the parts whose types are in the build.

Dagger stops the whole javac run, naming no file, when a @Component/@Subcomponent names a type that is not
in the build, and it refuses a component with a missing binding. So the build copy of each component file
leaves out: a module, supertype (entry point or injector interface) or abstract member that names a type
whose file is on left-out.txt (or that no source declares), and each member listed in left-out-di.txt
(written by tools/update_left_out.py from Dagger's [Dagger/MissingBinding] errors). @Override is dropped
in the build copy, since a member's interface may be left out. The sources keep the whole graph; it
widens by itself as files come into the build."""
import os, re, shutil

COMPONENTS = ['fr/dratetro/application/' + n + '.java' for n in (
    'ApplicationComponent2', 'ActivityRetainedComponentBase', 'ActivityInjectorBase', 'FragmentInjector',
    'ServiceInjector', 'ViewInjector', 'AbstractApplicationLifecycle', 'ApplicationMapConfig')]
LIB_PREFIXES = ('java.', 'javax.', 'android.', 'androidx.', 'dagger.', 'kotlin.', 'kotlinx.', 'com.google.',
                'okhttp3.', 'retrofit2.', 'org.', 'com.segment.', 'com.braze.', 'com.bumptech.', 'timber.')
JAVA_LANG = {'Object', 'String', 'Class', 'Boolean', 'Integer', 'Long', 'Void', 'Override', 'Deprecated', 'SuppressWarnings'}
KT_DECL = re.compile(r'^(?:(?:public|internal|private|abstract|open|sealed|data|enum|annotation|inner|value|fun|expect|actual)\s+)*'
                     r'(?:class|interface|object|typealias)\s+(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def index_types(root, bases, skip):
    """fqn -> True if declared by a file in the build, False if only by left-out files."""
    types = {}
    for base in bases:
        for dirpath, _, files in os.walk(os.path.join(root, base)):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(dirpath, f), root)
                try:
                    text = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
                except OSError:
                    continue
                m = PKG.search(text)
                pkg = m.group(1) + '.' if m else ''
                names = {f.split('.')[0]} if f.endswith('.java') else set(KT_DECL.findall(text))
                for n in names:
                    fq = pkg + n
                    types[fq] = types.get(fq, False) or rel not in skip
                    if f.endswith('.java') and rel not in skip:
                        JAVA_FILES[fq] = os.path.join(root, rel)
    return types


JAVA_FILES = {}  # fqn -> path of a Java file in the build (javac sees it only after Dagger has run in kapt)


def java_file_ok(fq, types, classes_dir, _cache={}):
    """Whether the Java file declaring fq names only types in the build (one level deep): a component's
    supertype whose file fails javac would stop Dagger, which runs first, naming no file."""
    if fq not in _cache:
        text = open(JAVA_FILES[fq], encoding='utf-8', errors='replace').read()
        pkg = PKG.search(text).group(1)
        res = Resolver(types, classes_dir, text, pkg)
        body = re.sub(r'^\s*(package|import)\s[^;]*;', '', text, flags=re.M)
        body = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:[^"\\]|\\.)*"|@[\w.]+', ' ', body, flags=re.S)
        _cache[fq] = all(res.present(t, deep=False) for t in re.findall(r'[A-Za-z_][\w.]*', body)
                         if any(p[:1].isupper() for p in t.split('.')))
    return _cache[fq]


class Resolver:
    def __init__(self, types, classes_dir, text, pkg):
        self.types, self.classes, self.pkg = types, classes_dir, pkg
        self.local = set(re.findall(r'(?:class|interface)\s+(\w+)', text))
        self.imports = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^import\s+([\w.]+)\s*;', text, re.M)}

    def fqn(self, name):
        parts = name.strip().split('.')
        if parts[0] in self.imports:
            return '.'.join(self.imports[parts[0]].split('.') + parts[1:])
        if parts[0][:1].isupper():
            return self.pkg + '.' + '.'.join(parts)
        return '.'.join(parts)

    def present(self, name, deep=False):
        parts = name.split('.')
        if parts[0] in self.imports:
            parts = self.imports[parts[0]].split('.') + parts[1:]
        elif parts[0][:1].isupper():
            if self.pkg + '.' + parts[0] in self.types:
                parts = self.pkg.split('.') + parts
            else:
                return parts[0] in self.local or parts[0] in JAVA_LANG
        for i in range(len(parts), 0, -1):
            fq = '.'.join(parts[:i])
            if fq in self.types:
                return self.types[fq] and (not deep or fq not in JAVA_FILES or java_file_ok(fq, self.types, self.classes))
        fq = '.'.join(parts)
        if fq.startswith(LIB_PREFIXES) or fq == 'fr.dratetro.R' or fq.startswith('fr.dratetro.R.'):
            return True  # a library, or the R that aapt writes
        cut = next((i for i, p in enumerate(parts) if p[:1].isupper()), len(parts))
        return os.path.exists(os.path.join(self.classes, *parts[:cut]) + '/' + '$'.join(parts[cut:]) + '.class')

    def all_present(self, text, deep=False):
        text = re.sub(r'//[^\n]*|/\*.*?\*/', ' ', text, flags=re.S)
        text = re.sub(r'@[\w.]+|"[^"]*"', ' ', text)
        return all(self.present(t, deep) for t in re.findall(r'[A-Za-z_][\w.]*', text)
                   if any(p[:1].isupper() for p in t.split('.')))


def split_top(s):
    out, depth, cur = [], 0, ''
    for ch in s:
        if ch in '<({':
            depth += 1
        elif ch in '>)}':
            depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur)
            cur = ''
        else:
            cur += ch
    out.append(cur)
    return out


def signature_key(decl):
    """'inject(RootActivity)' for a member declaration (simple type names)."""
    m = re.search(r'(\w+)\s*\(([^)]*)\)\s*;', decl)
    if not m:
        return None
    params = [re.sub(r'<.*>', '', p).split()[-2].split('.')[-1] for p in m.group(2).split(',') if p.strip()]
    return f'{m.group(1)}({",".join(params)})'


def hilt_view_models(root, skip):
    """FQNs of the @HiltViewModel classes in the build. Hilt's ViewModelProcessor (run in kapt) writes an
    X_HiltModules for each; Hilt's aggregation, which is not run here, would install its BindsModule in
    the view-model component and its KeyModule in the activity-retained component: di_trim does that."""
    vms = []
    for dirpath, _, files in os.walk(os.path.join(root, 'src/main/java')):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), root)
            if f.endswith(('.kt', '.java')) and rel not in skip:
                text = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
                m = re.search(r'^@HiltViewModel\b[^\n]*\n(?:@[^\n]*\n)*[\w ]*?class\s+(\w+)', text, re.M)
                if m:
                    vms.append(PKG.search(text).group(1) + '.' + m.group(1))
    return sorted(vms)


EXTRA_MODULES = {'ApplicationMapConfig': 'BindsModule', 'ActivityRetainedComponentBase': 'KeyModule'}


def trim(text, res, dropped_members, extra_modules=()):
    text = re.sub(r'//[^\n]*|/\*.*?\*/', '', text, flags=re.S)
    if extra_modules:
        text = re.sub(r'(modules\s*=\s*)([\w.]+\.class)', r'\1{\2}', text, count=1)
        text = re.sub(r'(modules\s*=\s*\{)', lambda mm: mm.group(1) + ''.join(x + '.class, ' for x in extra_modules), text, count=1)
    # header: modules list and implements list, up to the class body's '{'
    m = re.search(r'\bpublic\s+abstract\s+class\s+\w+', text)
    body_start = text.index('{', m.end())
    head, body = text[:body_start], text[body_start:]
    head = re.sub(r'^import\s+([\w.]+)\s*;', lambda mi: mi.group(0) if res.present(mi.group(1)) else '', head, flags=re.M)

    def fix_modules(mm):
        items = [x for x in split_top(mm.group(2)) if x.strip()]
        keep = [x for x in items if '_HiltModules.' in x or res.all_present(x.replace('.class', ''))]
        return mm.group(1) + ','.join(keep) + mm.group(3)
    head = re.sub(r'(modules\s*=\s*\{)(.*?)(\})', fix_modules, head, flags=re.S)
    mi = re.search(r'\bimplements\b', head)
    if mi:
        items = split_top(head[mi.end():])
        keep = [x for x in items if res.all_present(x, deep=True) and f'implements({res.fqn(re.sub(r"<.*", "", x))})' not in dropped_members]
        head = head[:mi.end()] + ','.join(keep) if keep else head[:mi.start()]
    # body: members at depth 1 ending with ';' (abstract methods); nested blocks kept as they are
    out, chunk, depth = ['{'], '', 1
    for ch in body[1:]:
        chunk += ch
        if ch == '{':
            depth += 1
        elif ch == '}':
            depth -= 1
            if depth == 1:
                out.append(chunk)
                chunk = ''
        elif ch == ';' and depth == 1:
            decl = re.sub(r'@Override\b', '', chunk)
            key = signature_key(decl)
            if res.all_present(decl) and key not in dropped_members:
                out.append(decl)
            else:
                out.append('\n')
            chunk = ''
    out.append(chunk)
    return head + ''.join(out)


def read_dropped(root):
    """left-out-di.txt: 'path member(ParamTypes) # why' lines."""
    dropped = {}
    p = os.path.join(root, 'left-out-di.txt')
    if os.path.exists(p):
        for ln in open(p):
            if ln.strip() and not ln.startswith('#'):
                parts = ln.split()
                dropped.setdefault(parts[0], set()).add(parts[1])
    return dropped


def lay_out_modules(root, dest, kapt_dest, skip, classes_dir, types, dropped):
    """Kotlin @Module files on left-out.txt come into the build trimmed (trim_kt_module), unless
    left-out-di.txt names the file with 'file' (its trimmed copy does not compile either). Marks the
    module and the entry points it keeps as present in types, the ones it drops as absent."""
    done = []
    for dirpath, _, files in os.walk(os.path.join(root, 'src/main/java')):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), root)
            if not f.endswith('.kt') or rel not in skip or 'file' in dropped.get(rel, ()):
                continue
            text = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
            if not re.search(r'^@(dagger\.)?Module\b', text, re.M):
                continue
            gone = set()
            for g in os.listdir(dirpath):
                grel = os.path.relpath(os.path.join(dirpath, g), root)
                if g.endswith('.kt') and grel in skip and g != f:
                    gtext = open(os.path.join(dirpath, g), encoding='utf-8', errors='replace').read()
                    gone |= set(re.findall(r'^(?:private |internal |public )?(?:val|var|fun)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', gtext, re.M))
            out = trim_kt_module(text, types, classes_dir, dropped.get(rel, set()), gone)
            if out is None:
                continue
            pkg = PKG.search(text).group(1)
            obj = re.search(r'^(?:internal |public )?(?:object|abstract class|interface|class)\s+(\w+)', text, re.M).group(1)
            types[pkg + '.' + obj] = True
            for n in re.findall(r'^    (?:\w+ )*interface\s+(\w+)', text, re.M):
                types[pkg + '.' + obj + '.' + n] = bool(re.search(r'^    (?:\w+ )*interface\s+' + n + r'\b', out, re.M))
            for d in (dest, kapt_dest):
                target = os.path.join(d, os.path.relpath(rel, 'src/main/java'))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                open(target, 'w', encoding='utf-8').write(out)
            done.append(rel)
    return done


def lay_out(root, dest, skip, classes_dir, kapt_dest=None):
    """Writes the trimmed component files into dest (target/build-src/src_main_java), and the trimmed
    Kotlin modules that are on left-out.txt into dest and kapt_dest; returns the component paths."""
    types = index_types(root, ('src/main/java', 'stubs/src'), skip)
    dropped = read_dropped(root)
    if kapt_dest:
        lay_out_modules(root, dest, kapt_dest, skip, classes_dir, types, dropped)
    gone_vms = {m[len('viewmodel('):-1] for m in dropped.get('src/main/java/fr/dratetro/application/ApplicationMapConfig.java', ())
                if m.startswith('viewmodel(')}
    vms = [vm for vm in hilt_view_models(root, skip) if vm not in gone_vms]  # left-out-di.txt: 'viewmodel(fqn)'
    done = []
    for rel in COMPONENTS:
        src = os.path.join(root, 'src/main/java', rel)
        if not os.path.exists(src) or 'src/main/java/' + rel in skip:
            continue
        text = open(src, encoding='utf-8').read()
        pkg = PKG.search(text).group(1)
        name = os.path.basename(rel)[:-5]
        extra = [vm + '_HiltModules.' + EXTRA_MODULES[name] for vm in vms] if name in EXTRA_MODULES else []
        out = trim(text, Resolver(types, classes_dir, text, pkg), dropped.get('src/main/java/' + rel, set()), extra)
        target = os.path.join(dest, rel)
        if os.path.lexists(target):
            os.remove(target)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        open(target, 'w', encoding='utf-8').write(out)
        done.append(rel)
    return done


def link_java(build_src, dest):
    """Links every Java file of the build (target/build-src) into dest/java: kapt's Java sources."""
    n = 0
    for dirpath, _, files in os.walk(build_src):
        for f in files:
            if f.endswith('.java'):
                src = os.path.join(dirpath, f)
                target = os.path.join(dest, 'java', os.path.relpath(src, build_src))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(src, target)
                n += 1
    return n


def lay_out_kapt(root, dest, skip):
    """Links the Kotlin @Module and @HiltViewModel files that are in the build into dest (kapt's sources:
    see pom.xml)."""
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest, exist_ok=True)
    n = 0
    for dirpath, _, files in os.walk(os.path.join(root, 'src/main/java')):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), root)
            if f.endswith('.kt') and rel not in skip and re.search(r'^@(dagger\.)?Module\b|^@HiltViewModel\b', open(os.path.join(root, rel), encoding='utf-8', errors='replace').read(), re.M):
                target = os.path.join(dest, os.path.relpath(rel, 'src/main/java'))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(os.path.join(root, rel), target)
                n += 1
    return n


KT_DEFAULT = {'String', 'Int', 'Long', 'Boolean', 'Double', 'Float', 'Unit', 'Any', 'List', 'Set', 'Map', 'MutableList',
              'MutableSet', 'MutableMap', 'Array', 'Pair', 'Nothing', 'Char', 'Byte', 'Short', 'Throwable', 'Exception',
              'Lazy', 'Comparable', 'Iterable', 'Collection', 'Sequence', 'Suppress', 'JvmStatic', 'JvmSuppressWildcards',
              'Deprecated', 'Volatile', 'Synchronized', 'Transient', 'Throws', 'JvmOverloads', 'JvmField', 'JvmName'}
KT_MEMBER = re.compile(r'^    (?:@|/\*\*|//|fun |val |var |interface |abstract |private |internal |public |override |class |object |suspend |companion |\*)')


def trim_kt_module(text, types, classes_dir, dropped, gone=()):
    """Build copy of a Kotlin @Module file that is on left-out.txt: without the imports, @Provides/@Binds
    functions and nested entry points that name a type not in the build (so the module's other bindings
    are in the graph). None if its class header itself names a missing type."""
    pkg = PKG.search(text).group(1)
    local = set(re.findall(r'(?:class|interface|object)\s+(\w+)', text))
    imports = {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^import\s+([\w.]+)\s*$', text, re.M)}
    res = Resolver(types, classes_dir, '', pkg)
    res.imports, res.local = imports, local | KT_DEFAULT

    def present(tok):
        parts = tok.split('.')
        if parts[0] in imports or tok.startswith(LIB_PREFIXES) or parts[0][:1].islower():
            return res.present(tok)
        if parts[0] in local or parts[0] in KT_DEFAULT:
            return True
        if pkg + '.' + parts[0] in types:
            return types[pkg + '.' + parts[0]]
        return True  # a Kotlin default import or a name this file declares

    gone = set(gone) | {n for n, fq in imports.items() if not res.present(fq)}

    def ok(chunk):
        code = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:[^"\\]|\\.)*"', ' ', chunk, flags=re.S)
        words = re.findall(r'[A-Za-z_][\w.]*', code)
        return all(present(t) for t in words if any(p[:1].isupper() for p in t.split('.'))) and \
            not any(p in gone for w in words for p in w.split('.'))

    lines = text.split('\n')
    out, i = [], 0
    # imports: drop the missing ones
    for ln in lines:
        m = re.match(r'^import\s+([\w.]+)\s*$', ln)
        out.append(ln if not m or res.present(m.group(1)) else '')
    lines = out
    start = next((k for k, ln in enumerate(lines) if re.match(r'^(?:internal |public )?(?:object|abstract class|interface|class)\s+\w+', ln)), None)
    if start is None or not ok(lines[start]):
        return None
    head, body = lines[:start + 1], lines[start + 1:]
    chunks, cur, prefix, tail = [], [], False, []
    end = next((k for k, ln in enumerate(body) if re.match(r'^}', ln)), len(body))
    body, tail = body[:end], body[end:]
    for ln in body:
        if re.match(r'^    [^ })\]]', ln):
            if cur and not prefix:
                chunks.append(cur)
                cur = []
            st = ln.strip()
            prefix = st.startswith(('@', '/**', '*', '//')) and not re.match(r'^@\w+(\([^)]*\))?\s+(fun|val|var|abstract|suspend)\b', st)
        cur.append(ln)
    chunks.append(cur)
    texts = ['\n'.join(c) for c in chunks]
    codes = [re.sub(r'//[^\n]*|/\*.*?\*/', ' ', t, flags=re.S) for t in texts]  # names in comments count for nothing
    names = [re.search(r'(?:fun|interface|val|class|object)\s+(\w+)', c) for c in codes]
    keep = [ok(t) and (not n or n.group(1) not in dropped) for t, n in zip(texts, names)]
    changed = True
    while changed:  # a kept member that names a dropped one (a nested class, say) goes too
        changed = False
        gone = {n.group(1) for n, k in zip(names, keep) if n and not k}
        for i, t in enumerate(codes):
            if keep[i] and any(re.search(r'\b' + g + r'\b', t) for g in gone):
                keep[i], changed = False, True
    kept = [t if k else '' for t, k in zip(texts, keep)]
    return '\n'.join(head + kept + tail)
