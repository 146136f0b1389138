<?php
/*
 * Stand-in for the agileone web app at http://localhost/agileone/ (not the real application): login,
 * 需求提案, 个人设定, 公告管理 and 缺陷跟踪, holding only what the programs in com.talvalix.selenium use.
 * Its data lives in the MariaDB database agileone, whose tables it creates itself.
 */
session_start();
$db = new PDO('mysql:host=localhost;dbname=agileone;charset=utf8mb4', 'root', '',
    [PDO::ATTR_ERRMODE => PDO::ERRMODE_EXCEPTION]);
$db->exec('CREATE TABLE IF NOT EXISTS user (username VARCHAR(50) PRIMARY KEY, password VARCHAR(50))');
$db->exec('CREATE TABLE IF NOT EXISTS notice (noticeid INT AUTO_INCREMENT PRIMARY KEY,
    headline VARCHAR(200), content TEXT, expireddate DATE)');
$db->exec('CREATE TABLE IF NOT EXISTS defect (defectid INT PRIMARY KEY, title VARCHAR(200), status VARCHAR(20))');
$db->exec('CREATE TABLE IF NOT EXISTS attachment (defectid INT, filename VARCHAR(200), data LONGBLOB)');
$db->prepare('INSERT IGNORE INTO user VALUES (?, ?)')->execute(['admin', 'admin']);
$seed = $db->prepare('INSERT IGNORE INTO defect VALUES (?, ?, ?)');
foreach (['登录后页面空白', '公告标题过长时显示不全', '需求提案无法保存', '附件上传后列表未刷新', '注销后仍可访问公告'] as $i => $title) {
    $seed->execute([$i + 1, $title, 'New']);
}
$statuses = ['New', 'Open', 'Fixed', 'Closed', 'Reopen', 'Rejected'];

function h($s) { return htmlspecialchars($s); }

function page($title, $body) {
    $nav = isset($_SESSION['user']) ? '<p><a href="?p=proposal">※ 需求提案 ※</a> | <a href="?p=notice">※ 公告管理 ※</a> | '
        . '<a href="?p=defect">※ 缺陷跟踪 ※</a> | <a href="?p=settings">个人设定</a> | <a href="?p=logout">注销</a></p>' : '';
    echo "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>AgileOne - $title</title></head>\n"
        . "<body>$nav<h2>$title</h2>\n$body</body></html>";
    exit;
}

$p = $_GET['p'] ?? '';
if ($p == 'logout') {
    session_destroy();
    header('Location: ./');
    exit;
}
if (!isset($_SESSION['user'])) {
    $msg = '';
    if (isset($_POST['username'])) {
        $q = $db->prepare('SELECT COUNT(*) FROM user WHERE username = ? AND password = ?');
        $q->execute([$_POST['username'], $_POST['password']]);
        if ($q->fetchColumn()) {
            $_SESSION['user'] = $_POST['username'];
            header('Location: ?p=proposal');
            exit;
        }
        $msg = '用户名或密码错误';
    }
    page('登录', "<form method=\"post\" action=\"./\"><p>$msg</p>
用户名 <input id=\"username\" name=\"username\"><br>
密码 <input id=\"password\" name=\"password\" type=\"password\"><br>
<input id=\"login\" type=\"submit\" value=\"登录\"></form>");
}

if ($p == 'settings') {
    page('个人设定', '<p>用户名: ' . h($_SESSION['user']) . '</p>');
}

if ($p == 'delete') {
    $db->prepare('DELETE FROM notice WHERE noticeid = ?')->execute([$_GET['id']]);
    header('Location: ?p=notice');
    exit;
}

if ($p == 'notice') {
    $msg = '';
    if (isset($_POST['headline'])) {
        if (trim($_POST['headline']) === '') {
            $msg = '失败啦: 标题不能为空';
        } else {
            $db->prepare('INSERT INTO notice (headline, content, expireddate) VALUES (?, ?, ?)')
                ->execute([$_POST['headline'], $_POST['content'], $_POST['expireddate']]);
            $msg = '成功啦: 新增数据成功, 公告编号=' . $db->lastInsertId();
        }
    }
    $total = $db->query('SELECT COUNT(*) FROM notice')->fetchColumn();
    $rows = '';
    foreach ($db->query('SELECT * FROM notice ORDER BY noticeid DESC LIMIT 30') as $r) {
        $rows .= '<tr data-content="' . h($r['content']) . '"><td>' . $r['noticeid'] . '</td><td>' . h($r['headline'])
            . '</td><td>' . $r['expireddate'] . '</td><td><label onclick="goEdit(this,true)">编辑</label> '
            . "<label onclick=\"doDelete(this)\">删除</label></td></tr>\n";
    }
    $date = date('Y-m-d', strtotime('+30 days'));
    page('公告管理', <<<HTML
<form method="post" action="?p=notice" onsubmit="syncKE()">
过期日期 <input id="expireddate" name="expireddate" value="$date"><br>
标题 <input id="headline" name="headline"><br>
<div class="ke-container">
<div class="ke-toolbar"><img class="ke-common-icon ke-icon-source" alt="HTML" title="HTML代码"
 style="display:inline-block;width:40px;height:16px;border:1px solid gray" onclick="toggleSource()"></div>
<iframe class="ke-iframe" srcdoc="<body contenteditable></body>" style="width:500px;height:120px"></iframe>
<textarea class="ke-textarea" style="display:none;width:500px;height:120px"></textarea>
</div>
<textarea id="content" name="content" style="display:none"></textarea>
<input id="add" type="submit" value="新增">
</form>
<div id="msg">$msg</div>
<p>共 <span id="totalRecord">$total</span> 条</p>
<table id="dataTable" border="1">
<thead><tr><th>编号</th><th>标题</th><th>过期日期</th><th>操作</th></tr></thead>
<tbody>$rows</tbody>
</table>
<div id="editBox" style="display:none;position:fixed;top:80px;left:120px;background:#eee;border:1px solid gray;padding:10px">
标题 <input id="editHeadline"><br>过期日期 <input id="editExpireddate"><br>内容 <textarea id="editContent"></textarea>
</div>
<script>
function kebody() { return document.querySelector('.ke-iframe').contentDocument.body; }
// Firefox keeps a <br> in an empty editable body: an editor without text holds ''
function kehtml() { return kebody().textContent ? kebody().innerHTML : ''; }
function ketext() { return document.querySelector('.ke-textarea'); }
function toggleSource() {
    var frame = document.querySelector('.ke-iframe');
    if (ketext().style.display == 'none') {
        ketext().value = kehtml();
        ketext().style.display = ''; frame.style.display = 'none';
    } else {
        kebody().innerHTML = ketext().value;
        ketext().style.display = 'none'; frame.style.display = '';
    }
}
function setKEContent(id, text) {
    kebody().innerHTML = text;
    ketext().value = text;
    document.getElementById(id).value = text;
}
function syncKE() {
    document.getElementById('content').value = ketext().style.display == 'none' ? kehtml() : ketext().value;
}
function goEdit(label, show) {
    var row = label.closest('tr');
    document.getElementById('editHeadline').value = row.cells[1].textContent;
    document.getElementById('editExpireddate').value = row.cells[2].textContent;
    document.getElementById('editContent').value = row.dataset.content;
    document.getElementById('editBox').style.display = show ? 'block' : 'none';
}
function doDelete(label) {
    if (confirm('确定要删除这条公告吗?')) {
        location.href = '?p=delete&id=' + label.closest('tr').cells[0].textContent;
    }
}
</script>
HTML);
}

if ($p == 'defect') {
    $id = $_GET['id'] ?? 1;
    if (isset($_FILES['fileToUpload']) && $_FILES['fileToUpload']['error'] == UPLOAD_ERR_OK) {
        $f = $_FILES['fileToUpload'];
        $db->prepare('INSERT INTO attachment VALUES (?, ?, ?)')
            ->execute([$id, basename($f['name']), file_get_contents($f['tmp_name'])]);
    }
    $rows = '';
    foreach ($db->query('SELECT * FROM defect ORDER BY defectid') as $r) {
        $rows .= "<tr id=\"dtrow_$r[defectid]\"><td><label onclick=\"location.href='?p=defect&amp;id=$r[defectid]'\">"
            . "$r[defectid]</label></td><td>" . h($r['title']) . "</td><td>$r[status]</td></tr>\n";
    }
    $q = $db->prepare('SELECT * FROM defect WHERE defectid = ?');
    $q->execute([$id]);
    $defect = $q->fetch();
    $options = '';
    foreach ($statuses as $s) {
        $options .= '<option' . ($s == $defect['status'] ? ' selected' : '') . ">$s</option>";
    }
    $q = $db->prepare('SELECT filename FROM attachment WHERE defectid = ?');
    $q->execute([$id]);
    $files = '';
    foreach ($q->fetchAll(PDO::FETCH_COLUMN) as $name) {
        $files .= '<li>' . h($name) . '</li>';
    }
    $title = h($defect['title']);
    // Today's Firefox opens a select's list in its own process, out of reach of the keys WebDriver sends;
    // the status list stays closed on a click and takes the arrow keys itself.
    page('缺陷跟踪', <<<HTML
<form method="post" action="?p=defect&amp;id=$id" enctype="multipart/form-data">
缺陷 $id: $title<br>
状态 <select id="status" name="status" onmousedown="event.preventDefault(); this.focus()">$options</select>
<input id="showAttach" type="button" value="管理附件" onclick="document.getElementById('attachBox').style.display='block'">
<div id="attachBox" style="display:none">
<input id="fileToUpload" name="fileToUpload" type="file"> <input id="buttonUpload" type="submit" value="上传">
</div>
</form>
附件: <ul id="attachList">$files</ul>
<table id="defectTable" border="1">
<tr><th>编号</th><th>标题</th><th>状态</th></tr>
$rows</table>
HTML);
}

page('需求提案', '需求标题 <input id="title"><br>处理结果 <textarea id="processresult"></textarea>');
