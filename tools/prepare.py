#!/usr/bin/env python3
"""Build step (generate-sources, run by Maven): puts the AARs' classes on the class path, lays out the
sources that the build compiles (src/main/java and stubs/src, less the files on left-out.txt) in
target/build-src, then makes the resources and R (tools/prepare_res.py)."""
import glob, os, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')

def unpack_aars(kind, dest):
    os.makedirs(dest, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(T, 'aars', kind, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        if kind == 'test' and os.path.exists(os.path.join(T, 'aars', 'main', name + '.aar')):
            continue
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for member in jar.namelist():
                            # .kotlin_module files map Kotlin's top-level functions to their classes
                            if member.endswith('.kotlin_module') or (member.endswith('.class') and not member.startswith('META-INF/')):
                                jar.extract(member, dest)
                elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, os.path.join(T, 'aar-res', kind, name))

def left_out():
    out = set()
    for ln in open(os.path.join(ROOT, 'left-out.txt')):
        ln = ln.strip()
        if ln and not ln.startswith('#'):
            out.add(ln.split()[0])
    return out

def lay_out_sources():
    dest = os.path.join(T, 'build-src')
    shutil.rmtree(dest, ignore_errors=True)
    skip = left_out()
    n = 0
    for base in ('src/main/java', 'stubs/src'):
        for dirpath, _, files in os.walk(os.path.join(ROOT, base)):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                rel = os.path.relpath(os.path.join(dirpath, f), ROOT)
                if rel in skip:
                    continue
                target = os.path.join(dest, base.replace('/', '_'), os.path.relpath(rel, base))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(os.path.join(ROOT, rel), target)
                n += 1
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    import di_trim
    nk = di_trim.lay_out_kapt(ROOT, os.path.join(T, 'kapt-src'), skip)
    trimmed = di_trim.lay_out(ROOT, os.path.join(dest, 'src_main_java'), skip, os.path.join(T, 'classes'),
                              os.path.join(T, 'kapt-src'))
    nj = di_trim.link_java(dest, os.path.join(T, 'kapt-src'))
    print(f'prepare: {n} source files in the build, {len(skip)} left out; {len(trimmed)} components trimmed, {nk} Kotlin modules and {nj} Java files for kapt')

def main():
    for d in ('classes', 'test-classes', 'aar-res'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    unpack_aars('main', os.path.join(T, 'classes'))
    unpack_aars('test', os.path.join(T, 'test-classes'))
    lay_out_sources()
    res = os.path.join(ROOT, 'tools', 'prepare_res.py')
    if os.path.exists(res):
        subprocess.run([sys.executable, res], check=True)

if __name__ == '__main__':
    main()
