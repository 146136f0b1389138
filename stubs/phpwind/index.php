<?php
/*
 * Stand-in for the phpwind forum at http://localhost/phpwind/ (not the real forum): the login, the
 * 统计排行 / 基本信息 / 系统设置 menu and the admin area behind its own login, holding only what
 * com.talvalix.selenium.MouseKeyBoard uses. Its account lives in the MariaDB database phpwind.
 */
session_name('phpwind'); // its own session, apart from agileone's on the same host
session_start();
$db = new PDO('mysql:host=localhost;charset=utf8mb4', 'root', '', [PDO::ATTR_ERRMODE => PDO::ERRMODE_EXCEPTION]);
$db->exec('CREATE DATABASE IF NOT EXISTS phpwind CHARACTER SET utf8mb4');
$db->exec('USE phpwind');
$db->exec('CREATE TABLE IF NOT EXISTS pw_members (username VARCHAR(50) PRIMARY KEY, password VARCHAR(50))');
$db->prepare('INSERT IGNORE INTO pw_members VALUES (?, ?)')->execute(['admin', 'asdzxc']);

function member($db, $name, $password) {
    $q = $db->prepare('SELECT COUNT(*) FROM pw_members WHERE username = ? AND password = ?');
    $q->execute([$name, $password]);
    return $q->fetchColumn() > 0;
}

// 统计排行 is a menu title: held down, it is not dragged away as a link, and 基本信息 under it stays clickable
function page($title, $body) {
    $menu = isset($_SESSION['user']) ? '<ul><li><a href="#" draggable="false">统计排行</a><ul><li><a href="?a=admin&amp;m=info">基本信息</a></li></ul></li>'
        . '<li><a href="?a=admin&amp;m=setting">系统设置</a></li></ul>' : '<p><a href="?a=login">登录</a></p>';
    echo "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>phpwind - $title</title></head>\n"
        . "<body>$menu<h2>$title</h2>\n$body</body></html>";
    exit;
}

$a = $_GET['a'] ?? '';
if ($a == 'login') {
    if (isset($_POST['pwuser']) && member($db, $_POST['pwuser'], $_POST['pwpwd'])) {
        $_SESSION['user'] = $_POST['pwuser'];
        header('Location: ./');
        exit;
    }
    page('登录', '<form method="post" action="?a=login">' . (isset($_POST['pwuser']) ? '<p>用户名或密码错误</p>' : '')
        . '用户名 <input name="pwuser"><br>密码 <input name="pwpwd" type="password"><br>'
        . '<input name="submit" type="submit" value="登录"></form>');
}

if ($a == 'admin') {
    $m = ($_GET['m'] ?? '') == 'setting' ? 'setting' : 'info';
    if (isset($_POST['admin_name']) && member($db, $_POST['admin_name'], $_POST['admin_pwd'])) {
        $_SESSION['admin'] = $_POST['admin_name'];
    }
    if (!isset($_SESSION['admin'])) {
        page('管理员登录', "<form method=\"post\" action=\"?a=admin&amp;m=$m\">"
            . (isset($_POST['admin_name']) ? '<p>管理员帐号或密码错误</p>' : '')
            . '管理员 <input name="admin_name"><br>密码 <input name="admin_pwd" type="password"><br>'
            . '<input name="submit" type="submit" value="登录"></form>');
    }
    page('管理中心', '<p>' . ($m == 'setting' ? '系统设置' : '基本信息') . ' - ' . htmlspecialchars($_SESSION['admin']) . '</p>');
}

page('首页', '<p>欢迎' . (isset($_SESSION['user']) ? ', ' . htmlspecialchars($_SESSION['user']) : '光临') . '</p>');
