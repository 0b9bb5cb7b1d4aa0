#!/usr/bin/env python3
"""Compiles the app and puts each source file that fails, with its first error, on left-out.txt; repeats
until the build compiles. Run it after taking files off the list to see which still fail:
    python3 tools/update_left_out.py [--rounds N]
Reasons already on the list are kept."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'left-out.txt')
SRC = {'src_main_java': 'src/main/java', 'stubs_src': 'stubs/src'}
PAT = [re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/(?:build-src|kapt-src/java)/([a-z_]+)/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)|:\d+:\d+)?:? ?(.*)$'),
       re.compile(r'While analysing \S*?/target/build-src/([a-z_]+)/(\S+?\.kt)\S*: (.*)$')]

def read_list():
    entries = {}
    if os.path.exists(LIST):
        for ln in open(LIST):
            if ln.strip() and not ln.startswith('#'):
                path, _, why = ln.rstrip('\n').partition(' ')
                entries[path] = why.strip()
    return entries

def write_list(entries):
    head = [ln for ln in open(LIST) if ln.startswith('#')] if os.path.exists(LIST) else []
    with open(LIST, 'w') as f:
        f.writelines(head)
        for path in sorted(entries):
            f.write(f'{path} {entries[path]}\n')

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import di_trim
DI_LIST = os.path.join(ROOT, 'left-out-di.txt')
COMPONENT_FQN = {c[:-5].replace('/', '.'): 'src/main/java/' + c for c in di_trim.COMPONENTS}
ENTRY = re.compile(r'(?:\[([\w.]+(?: → [\w.]+)*)\] )?([\w.]+)\.(\w+)\(([^)]*)\)')

def owner_files(owner):
    """Component files that name the entry-point interface owner among their supertypes."""
    simple = owner.split('.')[-1]
    out = []
    for fq, path in COMPONENT_FQN.items():
        text = open(os.path.join(ROOT, path), encoding='utf-8').read()
        if owner in text or re.search(r'\b' + re.escape(simple) + r'\b', text):
            out.append(path)
    return out

def dagger_missing(out):
    """Component parts that Dagger's [Dagger/MissingBinding] errors name as entry points:
    {(component file, 'member(SimpleTypes)' or 'implements(InterfaceFqn)'): reason}."""
    found, block, entry, vm = {}, None, False, None
    for ln in out.splitlines():
        if '[Dagger/MissingBinding]' in ln:
            m = re.search(r'\[Dagger/MissingBinding\] (\S+)', ln)
            block, entry, vm = 'MissingBinding: ' + (m.group(1) if m else ''), False, None
            continue
        mv = re.search(r'([\w.]+)_HiltModules\.BindsModule\.binds\(', ln)
        if block is not None and mv:
            vm = mv.group(1)  # a view model's binding is missing: that view model leaves the map, not the whole map
        if block is None:
            continue
        if ln.startswith(('[ERROR] /', '[INFO]', '[WARNING]')) or ln.strip() == '[ERROR]':
            block = None
            continue
        if 'other entry points also depend on it' in ln:
            entry = 'all'
            continue
        m = ENTRY.search(ln)
        if m and (entry or m.group(2) in COMPONENT_FQN):
            owner = m.group(2)
            if m.group(3) == 'getHiltViewModelMap' and (owner in COMPONENT_FQN or owner.endswith('ViewModelFactoriesEntryPoint')):
                if vm:
                    found.setdefault((COMPONENT_FQN['fr.dratetro.application.ApplicationMapConfig'], f'viewmodel({vm})'), block[:160])
                elif entry != 'all':
                    found.setdefault((COMPONENT_FQN[owner], 'getHiltViewModelMap()') if owner in COMPONENT_FQN else
                                     (COMPONENT_FQN['fr.dratetro.application.ApplicationMapConfig'], f'implements({owner})'), block[:160])
                # named only among the other entry points: the next round shows the view model's own path
            elif owner in COMPONENT_FQN:
                args = ','.join(a.strip().split('.')[-1] for a in m.group(4).split(',') if a.strip())
                found.setdefault((COMPONENT_FQN[owner], f'{m.group(3)}({args})'), block[:160])
            else:
                for path in owner_files(owner):
                    found.setdefault((path, f'implements({owner})'), block[:160])
        if entry != 'all':
            entry = ln.rstrip().endswith('is requested at')
    return found

def type_state(skip):
    """fqn -> True (declared by a file in the build) / False (only by left-out files)."""
    return di_trim.index_types(ROOT, ('src/main/java', 'stubs/src'), skip)

def missing_type(why):
    return re.sub(r'^MissingBinding: (?:@\S+ )?', '', why.split(' [')[0]).strip()

def retry_di(skip):
    """Takes off left-out-di.txt the entries whose missing type was out of the build and is now in it, and
    the trimmed modules that failed (tried again each run)."""
    if not os.path.exists(DI_LIST):
        return
    types = type_state(skip)
    lines = open(DI_LIST).readlines()
    keep = [ln for ln in lines if ln.startswith('#') or (ln.split()[1] != 'file' and (not ln.rstrip().endswith('[out]')
            or not types.get(missing_type(ln.split('# ', 1)[1]), False)))]
    if len(keep) != len(lines):
        open(DI_LIST, 'w').writelines(keep)
        print(f'left-out-di.txt: {len(lines) - len(keep)} entries to try again', flush=True)

def add_di(found):
    lines = [ln for ln in open(DI_LIST)] if os.path.exists(DI_LIST) else [
        '# Members of the Dagger component files left out of the build (tools/di_trim.py), one a line:\n',
        '# path member(ParamTypes) # why. tools/update_left_out.py adds each entry point of a missing binding.\n']
    have = {tuple(ln.split()[:2]) for ln in lines if ln.strip() and not ln.startswith('#')}
    types = type_state(set(read_list()))
    new = [f'{p} {m} # {why} [{"in" if types.get(missing_type(why), False) else "out"}]\n'
           for (p, m), why in sorted(found.items()) if (p, m) not in have]
    if new:
        head = [ln for ln in lines if ln.startswith('#')]
        body = sorted([ln for ln in lines if ln.strip() and not ln.startswith('#')] + new)
        open(DI_LIST, 'w').writelines(head + body)
    return len(new)

def main():
    rounds = int(sys.argv[sys.argv.index('--rounds') + 1]) if '--rounds' in sys.argv else 30
    retry_di(set(read_list()))
    for r in range(rounds):
        out = subprocess.run(['mvn', '-B', 'compile'], cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True).stdout
        open(os.path.join(ROOT, 'target', 'compile.log'), 'w').write(out)
        entries = read_list()
        new, trimmed_failed = {}, {}
        for ln in out.splitlines():
            for pat in PAT:
                m = pat.search(ln)
                if m and m.group(1) in SRC:
                    path = SRC[m.group(1)] + '/' + m.group(2)
                    if path in entries and path not in COMPONENT_FQN.values():
                        # a Kotlin module on the list, laid out trimmed by tools/di_trim.py, fails too
                        trimmed_failed.setdefault((path, 'file'), 'trimmed copy: ' + (m.group(3) or '').strip()[:140])
                    elif path not in entries and path not in new and path not in COMPONENT_FQN.values():
                        new[path] = (m.group(3) or 'does not compile').strip()[:160]
                    break
        ndi = add_di({**dagger_missing(out), **trimmed_failed})
        if ndi:
            print(f'round {r}: {ndi} component members left out (left-out-di.txt)', flush=True)
        if not new and not ndi:
            ok = 'BUILD SUCCESS' in out
            print(f'round {r}: no file failed; build {"compiles" if ok else "FAILS for another reason: see target/compile.log"}')
            return 0 if ok else 1
        if new:
            entries.update({p: f'# {w}' for p, w in new.items()})
            write_list(entries)
            print(f'round {r}: {len(new)} more files left out ({len(entries)} in all)', flush=True)
    return 1

if __name__ == '__main__':
    sys.exit(main())
