#!/usr/bin/env python3
"""Resolves the app's library graph the way Gradle does (highest requested version wins, BOMs and
pins as constraints) from the POMs that mvn fetches, and writes it as one flat dependency list into
pom.xml between the markers <!-- deps:begin --> and <!-- deps:end -->.
The build never runs this script; run it when tools/deps.txt changes: python3 tools/resolve_deps.py
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def read_spec():
    roots, boms, pins, drop = [], [], {}, set()
    for ln in open(os.path.join(ROOT, 'tools', 'deps.txt')):
        ln = ln.split('#')[0].strip()
        if not ln:
            continue
        kind, coord = ln.split()
        g, a, v = (coord + ':').split(':')[:3]
        if kind in ('compile', 'test'):
            roots.append((kind, g, a, v))
        elif kind == 'bom':
            boms.append((g, a, v))
        elif kind == 'pin':
            pins[(g, a)] = v
        elif kind == 'drop':
            drop.add((g, a))
    return roots, boms, pins, drop

def vkey(v):
    out = []
    for p in re.split(r'[.\-+_]', v):
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-zA-Z]+)(\d*)', p)
            q = (m.group(1).lower() if m else p)
            n = int(m.group(2)) if m and m.group(2) else 0
            rank = {'dev': -4, 'alpha': -3, 'a': -3, 'beta': -2, 'b': -2, 'rc': -1, 'cr': -1}.get(q, 0)
            if q in ('final', 'release', 'ga', 'jre', 'android'):
                rank = 1
            out.append((1, rank, q, n))
    return out

def vmax(a, b):
    if a is None:
        return b
    if b is None:
        return a
    try:
        return a if vkey(a) >= vkey(b) else b
    except TypeError:
        return a if a >= b else b

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(coords):
    """Downloads the POMs of coords (g, a, v) with mvn in one run; returns those that failed."""
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return []
    with tempfile.TemporaryDirectory() as d:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                       f'</exclusion></exclusions></dependency>' for g, a, v in coords)
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version>'
            f'<dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-q', '-B', '-fae', 'dependency:resolve'], cwd=d,
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    failed = [c for c in coords if not os.path.exists(pom_path(*c))]
    for c in failed:
        sys.stderr.write(f'no pom: {":".join(c)}\n')
    return failed

_models = {}
_missing = set()
_failed = set()

def text(el, tag):
    x = el.find(NS + tag) if el is not None else None
    return x.text.strip() if x is not None and x.text else None

def subst(s, props):
    for _ in range(5):
        if not s or '${' not in s:
            break
        s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    return s

def model(g, a, v):
    """(packaging, props, managed{(g,a):v}, deps[(g,a,v,scope,optional,type)]) of one POM, parents merged."""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        if key not in _failed:
            _missing.add(key)
        _models[key] = None
        return None
    try:
        root = ET.parse(p).getroot()
    except ET.ParseError:
        _models[key] = None
        return None
    if not root.tag.startswith(NS):
        for el in root.iter():
            el.tag = NS + el.tag
    props, managed, deps = {}, {}, []
    par = root.find(NS + 'parent')
    if par is not None:
        pm = model(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        if pm:
            props.update(pm[1]); managed.update(pm[2])
    props.update({'project.version': v, 'pom.version': v, 'version': v, 'project.groupId': g,
                  'project.parent.version': text(par, 'version') or v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()
    dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    if dm is not None:
        for d in dm.findall(NS + 'dependency'):
            dg, da, dv = (subst(text(d, t), props) for t in ('groupId', 'artifactId', 'version'))
            if text(d, 'scope') == 'import':
                bm = model(dg, da, dv)
                if bm:
                    for k, val in bm[2].items():
                        managed.setdefault(k, val)
            elif dv:
                managed[(dg, da)] = dv
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da, dv = (subst(text(d, t), props) for t in ('groupId', 'artifactId', 'version'))
            deps.append((dg, da, dv, text(d, 'scope') or 'compile', text(d, 'optional') == 'true',
                         text(d, 'type'), text(d, 'classifier')))
    res = (text(root, 'packaging') or 'jar', props, managed, deps)
    _models[key] = res
    return res

def clean_version(v):
    if not v or v == 'unspecified' or '${' in v:
        return None
    m = re.match(r'^\[([^,\]]+)\]$', v)
    if m:
        return m.group(1)
    m = re.match(r'^[\[(]([^,]*),([^\])]*)[\])]$', v)
    if m:
        return m.group(1) or None
    return v

def main():
    roots, boms, pins, drop = read_spec()
    constraints = {}
    for b in boms:
        bm = model(*b)
        while bm is None and _missing:
            _failed.update(fetch(sorted(_missing))); _missing.clear(); _models.clear()
            bm = model(*b)
        for k, val in bm[2].items():
            constraints[k] = vmax(constraints.get(k), val)
    selected = {}
    for _, g, a, v in roots:
        selected[(g, a)] = vmax(selected.get((g, a)), v)
    for k, v in constraints.items():
        if k in selected:
            selected[k] = vmax(selected[k], v)
    selected.update({k: v for k, v in pins.items() if k in selected})
    for it in range(30):
        requests = {}
        scope_of = {}
        queue = [((g, a), kind) for kind, g, a, _ in roots]
        seen = set()
        pending = []
        while queue:
            ga, kind = queue.pop()
            if (ga, kind) in seen or ga in drop:
                continue
            if kind == 'test' and scope_of.get(ga) == 'compile':
                continue
            seen.add((ga, kind))
            if kind == 'compile' or ga not in scope_of:
                scope_of[ga] = kind
            v = pins.get(ga) or selected.get(ga) or constraints.get(ga) or requests.get(ga)
            m = model(ga[0], ga[1], v)
            if m is None:
                continue
            for dg, da, dv, scope, opt, typ, cls in m[3]:
                if scope not in ('compile', 'runtime') or opt or cls:
                    continue
                dga = (dg, da)
                if dga in drop:
                    continue
                dv = clean_version(dv) or clean_version(m[2].get(dga))
                if dv:
                    requests[dga] = vmax(requests.get(dga), dv)
                elif dga not in selected and dga not in constraints:
                    sys.stderr.write(f'no version for {dg}:{da} (from {ga[0]}:{ga[1]})\n')
                    continue
                queue.append((dga, kind))
        new = {}
        for _, g, a, v in roots:
            new[(g, a)] = vmax(new.get((g, a)), v)
        for k, v in requests.items():
            new[k] = vmax(new.get(k), v)
        for k in list(new):
            if k in constraints:
                new[k] = vmax(new[k], constraints[k])
            if k in pins:
                new[k] = pins[k]
        for k, v in new.items():
            if not os.path.exists(pom_path(k[0], k[1], v)) and (k[0], k[1], v) not in _failed:
                _missing.add((k[0], k[1], v))
        if _missing:
            sys.stderr.write(f'fetching {len(_missing)} poms\n')
            _failed.update(fetch(sorted(_missing)))
            _missing.clear()
            for k in [k for k, val in _models.items() if val is None]:
                del _models[k]
        elif new == selected:
            break
        selected = new
    lines = []
    for (g, a), v in sorted(selected.items()):
        m = model(g, a, v)
        if m is None or (g, a) not in scope_of:
            continue
        pk = m[0]
        if pk == 'pom':
            continue
        typ = 'aar' if pk == 'aar' else 'jar'
        scope = '<scope>test</scope>' if scope_of[(g, a)] == 'test' else ''
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                     f'<type>{typ}</type>{scope}<exclusions><exclusion><groupId>*</groupId>'
                     f'<artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = os.path.join(ROOT, 'pom.xml')
    s = open(pom).read()
    s = re.sub(r'(<!-- deps:begin -->\n).*?(\s*<!-- deps:end -->)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), s, flags=re.S)
    open(pom, 'w').write(s)
    print(f'{len(lines)} modules written to pom.xml')

if __name__ == '__main__':
    main()
