#!/usr/bin/env python3
"""Recomputes left-out.txt: the files of src/main/java that do not compile yet.

Starts from an empty list (or, with --keep, from the current one), compiles with
Maven, puts each file that an error names on the list, and repeats until the
build compiles. Files that no longer exist leave the list.
Usage: [BUILD_DIR=/abs/dir] [LEFT_OUT=/abs/list] python3 scripts/update-left-out.py [--keep]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.environ.get('LEFT_OUT') or os.path.join(ROOT, 'left-out.txt')
BUILD_DIR = os.environ.get('BUILD_DIR', os.path.join(ROOT, 'target'))
INCLUDED = os.path.join(BUILD_DIR, 'src-included') + '/'
ERROR = re.compile(r'(?:file://)?(' + re.escape(INCLUDED) + r'[^:\[\s]+\.(?:java|kt))')


def read_list():
    if not os.path.exists(LIST):
        return []
    with open(LIST) as f:
        return [l.strip() for l in f if l.strip() and not l.startswith('#')]


def write_list(paths):
    with open(LIST, 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(set(paths))))


def main():
    left = read_list() if '--keep' in sys.argv else []
    left = [p for p in left if os.path.exists(os.path.join(ROOT, p))]
    for round_no in range(1, 60):
        write_list(left)
        run = subprocess.run(['mvn', '-B', '-q', '-Dkotlin.compiler.daemon=false',
                              '-Dbuild.dir=' + BUILD_DIR, 'compile'],
                             cwd=ROOT, capture_output=True, text=True)
        out = run.stdout + run.stderr
        with open(os.path.join(BUILD_DIR, 'last-compile.log'), 'w') as f:
            f.write(out)
        failed = set()
        for line in out.splitlines():
            if 'ERROR' not in line and 'error:' not in line and not line.startswith('e: '):
                continue
            for m in ERROR.finditer(line):
                rel = m.group(1)[len(INCLUDED):]
                src = os.path.join('src', 'main', 'java', rel)
                if os.path.exists(os.path.join(ROOT, src)):
                    failed.add(src)
        print('round %d: %d new files with errors' % (round_no, len(failed)), flush=True)
        if run.returncode == 0:
            break
        if not failed:
            print(out[-5000:])
            sys.exit(1)
        left.extend(failed)
    write_list(left)
    print('%d files left out' % len(set(left)))


if __name__ == '__main__':
    main()
