#!/usr/bin/env python3
"""Build step before the compilers run (called by Maven at generate-sources).

1. Unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes
   (test-only AARs into target/test-aar-classes).
2. Copies the AARs' resources, rewritten so that Debian's aapt (API 29) reads them.
3. Runs aapt over src/main/res and the AARs' resources: R for the app and every
   library package, and target/resources.apk for Robolectric.
4. Compiles the R classes with javac on their own.
5. Copies the sources that are in the build (src/main/java less left-out.txt, or
   the list that the environment variable LEFT_OUT names, and stubs/java) into target/src-included, where both compilers read them.
"""
import glob, hashlib, json, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
CLASSES = os.path.join(TARGET, 'classes')
TEST_AAR_CLASSES = os.path.join(TARGET, 'test-aar-classes')
AAR_RES = os.path.join(TARGET, 'aar-res')
GEN_R = os.path.join(TARGET, 'generated-r')
R_CLASSES = os.path.join(TARGET, 'r-classes')
INCLUDED = os.path.join(TARGET, 'src-included')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY_AARS = ('monitor-',)
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def is_test_only(name):
    return name.startswith(TEST_ONLY_AARS)


def unpack_classes():
    """Unpacks each AAR once (a stamp per AAR); returns the class files it added."""
    stamps = os.path.join(TARGET, '.aar-stamps')
    os.makedirs(stamps, exist_ok=True)
    added = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        stamp = os.path.join(stamps, os.path.basename(aar))
        if os.path.exists(stamp):
            continue
        dest = TEST_AAR_CLASSES if is_test_only(os.path.basename(aar)) else CLASSES
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    data = z.read(entry)
                    tmp = os.path.join(TARGET, 'tmp.jar')
                    with open(tmp, 'wb') as f:
                        f.write(data)
                    with zipfile.ZipFile(tmp) as jar:
                        for member in jar.namelist():
                            if member.endswith('/'):
                                continue
                            if member.startswith('META-INF/') and not member.endswith('.kotlin_module'):
                                continue
                            path = os.path.join(dest, member)
                            os.makedirs(os.path.dirname(path), exist_ok=True)
                            with open(path, 'wb') as out:
                                out.write(jar.read(member))
                            if dest == CLASSES:
                                added.append(member)
                    os.remove(tmp)
        with open(stamp, 'w') as f:
            f.write('ok')
    return added


def rewrite_values(text):
    macros = dict(re.findall(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', text)
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]+")\s*/>', r'\1/>', text)

    def strip_format(match):
        block = match.group(0)
        block = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', block)
        return re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', block)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', strip_format, text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([-0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
    return text, macros


def qualifier_too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return bool(m and int(m.group(1)) >= 30)


def copy_aar_resources():
    """Returns the list of resource folders and the manifest packages."""
    folders, packages = [], []
    macros_file = os.path.join(TARGET, 'aar-macros.json')
    all_macros = json.load(open(macros_file)) if os.path.exists(macros_file) else {}
    new_folders = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        if is_test_only(name):
            continue
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res_entries:
                continue
            packages.append(pkg)
            dest = os.path.join(AAR_RES, name)
            folders.append(dest)
            if os.path.isdir(dest):
                continue
            new_folders.append(dest)
            for entry in res_entries:
                parts = entry.split('/')
                folder = parts[1]
                if qualifier_too_new(folder):
                    continue
                data = z.read(entry)
                path = os.path.join(dest, *parts[1:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                if entry.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text, macros = rewrite_values(text)
                        all_macros.update(macros)
                    else:
                        text = re.sub(r'"@id/', '"@+id/', text)
                        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    data = text.encode('utf-8')
                with open(path, 'wb') as f:
                    f.write(data)
    # @macro/x references are replaced by the macro's value everywhere
    for folder in new_folders:
        for path in glob.glob(os.path.join(folder, '**', '*.xml'), recursive=True):
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if '@macro/' in text:
                text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: all_macros.get(m.group(1), m.group(0)), text)
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)
    with open(macros_file, 'w') as f:
        json.dump(all_macros, f)
    return folders, packages


def digest(paths):
    h = hashlib.sha1()
    for path in sorted(paths):
        with open(path, 'rb') as f:
            h.update(path.encode())
            h.update(f.read())
    return h.hexdigest()


def run_aapt(folders, packages):
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(ROOT, 'src', 'main', 'res')
    inputs = [manifest] + [p for p in glob.glob(os.path.join(res, '**', '*'), recursive=True) if os.path.isfile(p)]
    key = digest(inputs)
    key_file = os.path.join(TARGET, '.aapt-key')
    if os.path.exists(key_file) and open(key_file).read() == key and os.path.isdir(R_CLASSES):
        return False
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    lenient = os.environ.get('AAPT_LENIENT') == '1'
    skipped = set()
    while True:
        res_dir = res
        if lenient:
            # work in progress of others: resource files that aapt refuses are left out of this build
            res_dir = os.path.join(TARGET, 'res-lenient')
            shutil.rmtree(res_dir, ignore_errors=True)
            shutil.copytree(res, res_dir, ignore=lambda d, names: [n for n in names if os.path.join(d, n) in skipped])
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '--extra-packages', ':'.join(packages),
               '-M', manifest, '-S', res_dir]
        for folder in folders:
            cmd += ['-S', folder]
        cmd += ['-I', FRAMEWORK, '-J', GEN_R, '-F', os.path.join(TARGET, 'resources.apk')]
        run = subprocess.run(cmd, capture_output=True, text=True)
        sys.stderr.write(run.stderr)
        if run.returncode == 0:
            break
        bad = {os.path.join(res, os.path.relpath(m, res_dir))
               for m in re.findall(r'^(' + re.escape(res_dir) + r'/[^:\s]+):', run.stderr, re.M)}
        bad |= {os.path.join(res, m) for m in re.findall(r'invalid resource directory name: \S+ (\S+)', run.stderr)}
        bad -= skipped
        if not lenient or not bad:
            raise SystemExit('aapt failed')
        sys.stderr.write('AAPT_LENIENT: leaving out %s\n' % ', '.join(sorted(bad)))
        skipped |= bad
    r_files = glob.glob(os.path.join(GEN_R, '**', 'R.java'), recursive=True)
    for path in r_files:
        with open(path, encoding='utf-8') as f:
            text = f.read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar=%s;'
                                % (m.group(1) or '', m.group(2)))
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    shutil.rmtree(R_CLASSES, ignore_errors=True)
    os.makedirs(R_CLASSES)
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-J-Xmx2g',
                    '-d', R_CLASSES] + r_files, check=True)
    with open(key_file, 'w') as f:
        f.write(key)
    return True


def clean_app_classes(added):
    """Drops classes of earlier builds, so that what left the build is gone."""
    base_file = os.path.join(TARGET, '.base-classes')
    base = set(open(base_file).read().split('\n')) if os.path.exists(base_file) else set()
    if added or not base:
        base |= set(added)
        with open(base_file, 'w') as f:
            f.write('\n'.join(sorted(base)))
    for path in glob.glob(os.path.join(CLASSES, '**', '*'), recursive=True):
        if os.path.isfile(path) and os.path.relpath(path, CLASSES) not in base:
            os.remove(path)


def copy_sources():
    left_out = set()
    with open(os.environ.get('LEFT_OUT') or os.path.join(ROOT, 'left-out.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                left_out.add(line)
    shutil.rmtree(INCLUDED, ignore_errors=True)
    os.makedirs(INCLUDED)
    java_root = os.path.join(ROOT, 'src', 'main', 'java')
    for path in glob.glob(os.path.join(java_root, '**', '*'), recursive=True):
        if not os.path.isfile(path):
            continue
        rel = os.path.relpath(path, ROOT)
        if rel in left_out:
            continue
        dest = os.path.join(INCLUDED, os.path.relpath(path, java_root))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(path, dest)
    stubs = os.path.join(ROOT, 'stubs', 'java')
    if os.path.isdir(stubs):
        shutil.copytree(stubs, INCLUDED, dirs_exist_ok=True)


def copy_tests():
    """Tests into target/test-included; TESTS_INCLUDE (comma-separated folders or files under
    src/test/java) narrows them to one part's tests while other parts are still being written."""
    dest = os.path.join(TARGET, 'test-included')
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    root = os.path.join(ROOT, 'src', 'test', 'java')
    wanted = [w.strip().strip('/') for w in os.environ.get('TESTS_INCLUDE', '').split(',') if w.strip()]
    for path in glob.glob(os.path.join(root, '**', '*'), recursive=True):
        rel = os.path.relpath(path, root)
        if not os.path.isfile(path):
            continue
        if wanted and not rel.startswith('si/garleno/moboswms/testing/') and \
                not any(rel == w or rel.startswith(w + '/') for w in wanted):
            continue
        target = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        shutil.copy2(path, target)


def write_test_config():
    folder = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.apk'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_custom_package=si.garleno.moboswms\n')


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(TEST_AAR_CLASSES, exist_ok=True)
    clean_app_classes(unpack_classes())
    folders, packages = copy_aar_resources()
    run_aapt(folders, packages)
    shutil.copytree(R_CLASSES, CLASSES, dirs_exist_ok=True)
    copy_sources()
    copy_tests()
    write_test_config()


if __name__ == '__main__':
    main()
