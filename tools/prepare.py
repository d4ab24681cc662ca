#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars/{main,test}: its classes.jar
   and libs/*.jar into target/classes (main) or target/test-classes (test), its res/ (rewritten for
   aapt 1) under target/aar-res.
2. Copies src/main/java into target/generated-sources/app, leaving out the files named in
   tools/leave-out.txt (one path under src/main/java a line; # starts a comment).
3. Runs aapt over the manifest, src/main/res, src/main/assets and every AAR's res: R.java for the
   app and each library package, and the resource APK target/resources.ap_.
4. Writes Robolectric's test_config.properties and a merged manifest for the tests.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.fenvivia.drupsc'
SRC = os.path.join(ROOT, 'src/main/java')


def unpack_aars(kind, classes_dir):
    aar_dir = os.path.join(T, 'aars', kind)
    stamp = os.path.join(T, f'aars-{kind}.stamp')
    packages, res_dirs = [], []
    if not os.path.isdir(aar_dir):
        return packages, res_dirs
    fresh = not os.path.exists(stamp)
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar') or kind == 'test' and os.path.exists(os.path.join(T, 'aars/main', name)):
            continue
        res_out = os.path.join(T, 'aar-res', name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8', 'replace')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            has_res = any(n.startswith('res/') and not n.endswith('/') for n in aar.namelist())
            if has_res:
                packages.append(package)
                res_dirs.append(os.path.join(res_out, 'res'))
            if not fresh:
                continue
            if re.match(r'(room-runtime|room-ktx|sqlite)-\d', name):
                os.makedirs(os.path.join(T, 'kapt-jars'), exist_ok=True)
                with open(os.path.join(T, 'kapt-jars', name.split('-2.')[0] + '.jar'), 'wb') as f:
                    f.write(aar.read('classes.jar'))
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            if not member.startswith('META-INF/') or member.endswith('.kotlin_module'):
                                jar.extract(member, classes_dir)
                elif entry.startswith('res/') and not entry.endswith('/'):
                    aar.extract(entry, res_out)
        if fresh and has_res:
            rewrite_values(os.path.join(res_out, 'res'))
    open(stamp, 'w').close()
    return packages, res_dirs


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


_attrs = None


def rewrite_values(res):
    """aapt 1 reads neither <id name="x"/> nor attrs that its framework-res lacks (android:lStar)."""
    global _attrs
    if _attrs is None:
        _attrs = framework_attrs()
    for d in os.listdir(res):
        if not d.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr name="android:(\w+)"\s*/>',
                         lambda m: m.group(0) if m.group(1) in _attrs else '', new)
            new = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                         lambda m: m.group(0) if m.group(1) in _attrs else '', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def copy_sources():
    left_out = set()
    for line in open(os.path.join(ROOT, 'tools/leave-out.txt'), encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            left_out.add(line)
    out = os.path.join(T, 'generated-sources/app')
    shutil.rmtree(out, ignore_errors=True)
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), SRC)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(SRC, rel), os.path.join(out, rel))


def aapt_manifest():
    """The manifest without attributes that aapt 1's framework-res lacks (android:dataExtractionRules)."""
    global _attrs
    if _attrs is None:
        _attrs = framework_attrs()
    text = open(os.path.join(T, 'merged-manifest/AndroidManifest.xml'), encoding='utf-8').read()
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in _attrs else '', text)
    path = os.path.join(T, 'aapt-manifest/AndroidManifest.xml')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)
    return path


def run_aapt(packages, res_dirs):
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # Robolectric reads the manifest out of this APK, so it is built from the merged test manifest.
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', aapt_manifest(),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    if os.path.isdir('src/main/res'):
        cmd += ['-S', 'src/main/res']
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    extra = sorted(set(packages) - {APP_PACKAGE})
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    sys.stderr.write(result.stderr)
    if result.returncode != 0:
        sys.exit('aapt failed')


def test_config():
    manifest = open('src/main/AndroidManifest.xml', encoding='utf-8').read()
    # What ui-test-manifest merges in: the activity that createComposeRule() starts.
    merged = manifest.replace('</application>',
                              '    <activity android:name="androidx.activity.ComponentActivity" />\n    </application>')
    merged_path = os.path.join(T, 'merged-manifest/AndroidManifest.xml')
    os.makedirs(os.path.dirname(merged_path), exist_ok=True)
    open(merged_path, 'w', encoding='utf-8').write(merged)
    conf = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(T, "resources.ap_")}\n'
                f'android_merged_manifest={merged_path}\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main_packages, main_res = unpack_aars('main', os.path.join(T, 'classes'))
    unpack_aars('test', os.path.join(T, 'test-classes'))
    copy_sources()
    test_config()
    run_aapt(main_packages, main_res)
