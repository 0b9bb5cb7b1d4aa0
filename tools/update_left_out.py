#!/usr/bin/env python3
"""Compiles the app and puts each source file that fails, with its first error, on left-out.txt; repeats
until the build compiles. Run it after taking files off the list to see which still fail:
    python3 tools/update_left_out.py [--rounds N]
Reasons already on the list are kept."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'left-out.txt')
SRC = {'src_main_java': 'src/main/java', 'stubs_src': 'stubs/src'}
PAT = [re.compile(r'^\[ERROR\] (?:e: )?(?:file://)?/\S*?/target/build-src/([a-z_]+)/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)|:\d+:\d+)?:? ?(.*)$'),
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

def main():
    rounds = int(sys.argv[sys.argv.index('--rounds') + 1]) if '--rounds' in sys.argv else 30
    for r in range(rounds):
        out = subprocess.run(['mvn', '-B', 'compile'], cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True).stdout
        open(os.path.join(ROOT, 'target', 'compile.log'), 'w').write(out)
        entries = read_list()
        new = {}
        for ln in out.splitlines():
            for pat in PAT:
                m = pat.search(ln)
                if m and m.group(1) in SRC:
                    path = SRC[m.group(1)] + '/' + m.group(2)
                    if path not in entries and path not in new:
                        new[path] = (m.group(3) or 'does not compile').strip()[:160]
                    break
        if not new:
            ok = 'BUILD SUCCESS' in out
            print(f'round {r}: no file failed; build {"compiles" if ok else "FAILS for another reason: see target/compile.log"}')
            return 0 if ok else 1
        entries.update({p: f'# {w}' for p, w in new.items()})
        write_list(entries)
        print(f'round {r}: {len(new)} more files left out ({len(entries)} in all)', flush=True)
    return 1

if __name__ == '__main__':
    sys.exit(main())
