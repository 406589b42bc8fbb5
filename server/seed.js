// Seeds the backend with the app's sample data: uploads images/ with the master key, then creates
// the rows of sample-data.json, where a string naming a file in images/ becomes that Parse file.
const fs = require('fs');
const path = require('path');
const config = require('./config.json');
const data = require('./sample-data.json');

async function call(url, body, type) {
    const res = await fetch(config.serverURL + url, {
        method: 'POST',
        headers: {
            'X-Parse-Application-Id': config.appId,
            'X-Parse-Master-Key': config.masterKey,
            'Content-Type': type
        },
        body: body
    });
    if (!res.ok) throw new Error('POST ' + url + ': ' + res.status + ' ' + await res.text());
    return res.json();
}

async function main() {
    const files = {};
    for (const name of fs.readdirSync(path.join(__dirname, 'images'))) {
        const file = await call('/files/' + name, fs.readFileSync(path.join(__dirname, 'images', name)), 'image/png');
        files[name] = {__type: 'File', name: file.name, url: file.url};
    }
    for (const [className, rows] of Object.entries(data)) {
        for (const row of rows) {
            for (const key of Object.keys(row)) {
                if (files[row[key]]) row[key] = files[row[key]];
            }
            await call('/classes/' + className, JSON.stringify(row), 'application/json');
        }
    }
}

main().catch(function (e) { console.error(e.message); process.exit(1); });
